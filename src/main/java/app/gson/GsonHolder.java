/*
 * Keeps one process-wide Gson, created lazily by getGson from a builder that newGsonBuilder
 * assembles from the registered factories, the registered instance creators, a fixed set of
 * adapters for strings, booleans, numbers and BigDecimal, and object and reflective factories.
 * Registrations must come before the first getGson call. The instance is built once and cached, so
 * later registrations reach only builders made afterwards by newGsonBuilder, unless setGson
 * replaces the cached instance. The error handler is only stored here for other code to fetch.
 */
package app.gson;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import app.gson.adapter.LongAdapter;
import app.gson.adapter.StringAdapter;
import app.gson.factory.ObjectAdapterFactory;
import app.gson.factory.ReflectiveTypeFactory;

import app.gson.adapter.BooleanAdapter;
import app.gson.adapter.IntegerAdapter;
import app.gson.adapter.FloatAdapter;
import app.gson.adapter.DoubleAdapter;
import app.gson.adapter.BigDecimalAdapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GsonHolder stored global Gson object.
 */
public final class GsonHolder {

    /**
     * Caller-supplied factories, added to each new builder ahead of the built-in ones and in
     * registration order; duplicates are kept.
     */
    private static final List<TypeAdapterFactory> typeAdapterFactories = new ArrayList<>();

    private static final HashMap<Type, InstanceCreator<?>> instanceCreators = new HashMap<>(0);

    /**
     * Volatile so that the double-checked locking in getGson publishes a fully built instance to
     * other threads.
     */
    private static volatile Gson gson;
    private static JsonErrorHandler errorHandler;

    private GsonHolder() {
    }

    public static JsonErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHolder.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                if (gson == null) {
                    GsonBuilder gsonBuilder = newGsonBuilder();
                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }

    public static GsonBuilder newGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        for (TypeAdapterFactory factory : typeAdapterFactories) {
            gsonBuilder.registerTypeAdapterFactory(factory);
        }
        // One constructor helper, backed by the registered instance creators, is shared by the
        // object and reflective factories below.
        ConstructorConstructor objectConstructor = new ConstructorConstructor(instanceCreators);

        // common type adapter
        return gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, new StringAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(BigDecimal.class, new BigDecimalAdapter()))
                .registerTypeAdapterFactory(new ObjectAdapterFactory(objectConstructor))
                .registerTypeAdapterFactory(new ReflectiveTypeFactory(objectConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT));
    }


    public static void registerInstanceCreator(Type type, InstanceCreator<?> typeAdapter) {
        instanceCreators.put(type, typeAdapter);
    }

    public static void registerTypeAdapterFactory(TypeAdapterFactory factory) {
        typeAdapterFactories.add(factory);
    }

    public static void setErrorHandler(JsonErrorHandler handler) {
        errorHandler = handler;
    }

    /**
     * Replaces the cached instance without locking; passing null makes the next getGson build a
     * fresh one from the current registrations.
     */
    public static void setGson(Gson gson) {
        GsonHolder.gson = gson;
    }
}
