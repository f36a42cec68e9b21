/*
 * Base callback whose bindData uses Gson to turn a reply string into the type argument that a
 * direct subclass declares; subclasses supply onSuccess and onFailure.
 */
package com.dalrevex.platform.net.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply into T, the type argument that the subclass gives.
 */
public abstract class JsonCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);

    public T bindData(String response) {
        Type superclass = getClass().getGenericSuperclass();
        // Only the immediate generic superclass is read. An anonymous new JsonCallback<Foo>() {}
        // yields Foo, while a raw subclass, or a non-generic subclass of a subclass, falls back to
        // Object.class, which Gson parses into maps, lists, strings and doubles.
        Type type = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        return new Gson().fromJson(response, type);
    }
}
