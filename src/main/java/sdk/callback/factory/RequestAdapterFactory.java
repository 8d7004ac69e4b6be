/*
 * Creates the default request adapters: image requests, name and ID number checks, and
 * configuration requests. Each call returns a new adapter instance, and that adapter gets its
 * service from a getInstance call on an API model class.
 */
package sdk.callback.factory;

import sdk.callback.adapter.BinaryRequestAdapter;
import sdk.callback.adapter.ConfigRequestAdapter;
import sdk.callback.adapter.StringRequestAdapter;
import sdk.callback.impl.DefaultBinaryRequestAdapter;
import sdk.callback.impl.DefaultConfigRequestAdapter;
import sdk.callback.impl.DefaultStringRequestAdapter;

public class RequestAdapterFactory {
    public static BinaryRequestAdapter createBinaryAdapter() {
        return new DefaultBinaryRequestAdapter();
    }

    public static StringRequestAdapter createStringAdapter() {
        return new DefaultStringRequestAdapter();
    }

    public static ConfigRequestAdapter createConfigAdapter() {
        return new DefaultConfigRequestAdapter();
    }
}
