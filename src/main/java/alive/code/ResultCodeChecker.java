package alive.code;

public class ResultCodeChecker {

    /**
     * @brief 返回码检测
     * @param code 返回码
     * @return 成功返回 true, 失败返回 false
     */
    public static boolean isSuccess(String code) {
        // Exact string match. Null or any other code, however similar, counts as failure.
        if ("000000".equals(code)) {
            return true;
        }
        return false;
    }
}
