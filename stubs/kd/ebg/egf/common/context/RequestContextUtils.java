// Stand-in for the host platform's access to the current request's context.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static EBContext getParameter() {
        return EBContext.getContext();
    }

    public static String getRunningParam(String key) {
        return EBContext.getContext().getRunningParams().get(key);
    }

    public static void setRunningParam(String key, String value) {
        EBContext.getContext().getRunningParams().put(key, value);
    }
}
