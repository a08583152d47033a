/*
 * Serializable holder for a target place's name and its latitude and longitude in degrees, passed
 * to the direction screen as an Intent extra.
 */
package tw.com.renvotor.funtaichung.direction;

import java.io.Serializable;

/**
 * A place to guide the user to: its name and coordinates.
 */
public final class PoiInfo implements Serializable {

    private String name;
    /**
     * Both coordinates stay 0.0 if never set, and the direction screen would measure distance to
     * that point as if it were real.
     */
    private double lat;
    private double lon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
