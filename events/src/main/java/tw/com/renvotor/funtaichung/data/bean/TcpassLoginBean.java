/*
 * Holds a user profile whose field names mostly match OpenID Connect standard claims, such as sub,
 * iss, email_verified, phone_number_verified and updated_at, plus level, license, mobile and
 * password. Gson maps these fields by their names as keys, except AddressObject, which carries
 * @SerializedName. Nested Address, Mailing_address and Certificates objects hang off the bean
 * through their own fields, and every value is reached only through plain getters and setters that
 * do no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java serialization derives one from the class shape,
 * and adding or changing a field makes older serialized forms unreadable; the nested objects are
 * serialized along with the bean.
 */
public class TcpassLoginBean implements Serializable {

    /**
     * sub and iss are plain strings with no check that either is present.
     */
    private String sub;
    private String zoneinfo;
    private String birthdate;
    private String gender;
    private String iss;
    private String preferred_username;
    private String locale;
    /**
     * Booleans default to false, so a missing verified flag reads the same as an explicit false;
     * their getters use a get prefix rather than is, as in getMobile_verified.
     */
    private boolean mobile_verified;
    /**
     * Held as a float; a JSON number under updated_at is read into it, and it stays 0 when absent.
     */
    private float updated_at;
    private String nickname;
    private String email;
    private String website;
    private boolean email_verified;
    /**
     * The field is named AddressObject, so it is mapped from the "address" claim by its
     * SerializedName. Mailing_addressObject and CertificatesObject are mapped by their own names.
     */
    @SerializedName("address")
    Address AddressObject;
    /**
     * level, profile, license and the other strings stay null when absent; nothing here trims or
     * validates them.
     */
    private String level;
    private String profile;
    private String mobile;
    private boolean phone_number_verified;
    private String given_name;
    private String middle_name;
    private String picture;
    /**
     * Package-private, like AddressObject and CertificatesObject, so code in the same package can
     * reach it without the getter.
     */
    Mailing_address Mailing_addressObject;
    private String license;
    Certificates CertificatesObject;
    private String name;
    private String phone_number;
    private String family_name;

    /**
     * Not a standard claim: it has a getter and setter like the rest and stays null until
     * setPassword is called.
     */
    private String password;



    public String getSub() {
        return sub;
    }

    public String getZoneinfo() {
        return zoneinfo;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getGender() {
        return gender;
    }

    public String getIss() {
        return iss;
    }

    public String getPreferred_username() {
        return preferred_username;
    }

    public String getLocale() {
        return locale;
    }

    public boolean getMobile_verified() {
        return mobile_verified;
    }

    public float getUpdated_at() {
        return updated_at;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public boolean getEmail_verified() {
        return email_verified;
    }

    /**
     * getAddress and setAddress read and write AddressObject, so the accessor names do not match
     * the field; the same holds for getMailing_address and getCertificates.
     */
    public Address getAddress() {
        return AddressObject;
    }

    public String getLevel() {
        return level;
    }

    public String getProfile() {
        return profile;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean getPhone_number_verified() {
        return phone_number_verified;
    }

    public String getGiven_name() {
        return given_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getPicture() {
        return picture;
    }

    public Mailing_address getMailing_address() {
        return Mailing_addressObject;
    }

    public String getLicense() {
        return license;
    }

    public Certificates getCertificates() {
        return CertificatesObject;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setZoneinfo(String zoneinfo) {
        this.zoneinfo = zoneinfo;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public void setPreferred_username(String preferred_username) {
        this.preferred_username = preferred_username;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMobile_verified(boolean mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    public void setUpdated_at(float updated_at) {
        this.updated_at = updated_at;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    public void setAddress(Address address) {
        this.AddressObject = address;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone_number_verified(boolean phone_number_verified) {
        this.phone_number_verified = phone_number_verified;
    }

    public void setGiven_name(String given_name) {
        this.given_name = given_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setMailing_address(Mailing_address mailing_address) {
        this.Mailing_addressObject = mailing_address;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setCertificates(Certificates certificates) {
        this.CertificatesObject = certificates;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    /**
     * Certificates and Mailing_address declare no members, so their instances carry no data of
     * their own.
     */
    public class Certificates implements Serializable {
    }

    /**
     * An inner class, not static: code outside creates one with bean.new Address(), each instance
     * keeps a link to its enclosing bean, and Java serialization writes that bean along with it.
     */
    public class Address implements Serializable {
        /**
         * The six strings follow the members of the standard address claim and are stored as
         * given; formatted is not rebuilt from the other parts.
         */
        private String country;
        private String street_address;
        private String formatted;
        private String locality;
        private String postal_code;
        private String region;

        public String getCountry() {
            return country;
        }

        public String getStreet_address() {
            return street_address;
        }

        public String getFormatted() {
            return formatted;
        }

        public String getLocality() {
            return locality;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getRegion() {
            return region;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setStreet_address(String street_address) {
            this.street_address = street_address;
        }

        public void setFormatted(String formatted) {
            this.formatted = formatted;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    /**
     * Also an inner class, so constructing one needs an enclosing TcpassLoginBean instance.
     */
    public class Mailing_address implements Serializable {
    }

}
