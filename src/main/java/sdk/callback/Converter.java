package sdk.callback;

/**
 * 转换器接口
 *
 */
public interface Converter<T, R> {
    /**
     * 从res(resource)-> target
     */
    R convert(T resource);

}
