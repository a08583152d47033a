package tw.com.renvotor.funtaichung.utils.okgo;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Converts a response body to T with Gson; used where a request is run synchronously through
 * converter(...).adapt().
 */
public final class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        return parse(response, type);
    }

    /**
     * Reads the whole body and parses it as type; null when there is no body.
     */
    static <T> T parse(Response response, Type type) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        response.close();
        return new Gson().fromJson(json, type);
    }
}
