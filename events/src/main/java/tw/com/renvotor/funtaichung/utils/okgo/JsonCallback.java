package tw.com.renvotor.funtaichung.utils.okgo;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkGo callback that parses the JSON body with Gson into the type argument written at the call
 * site, e.g. {@code new JsonCallback<BaseBean<UserInfo>>() {...}}. A raw BaseBean keeps Datas as
 * Gson's default objects (maps and lists).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    public JsonCallback() {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type superClass = getClass().getGenericSuperclass();
        Type type = superClass instanceof ParameterizedType
                ? ((ParameterizedType) superClass).getActualTypeArguments()[0]
                : Object.class;
        return JsonConvert.parse(response, type);
    }
}
