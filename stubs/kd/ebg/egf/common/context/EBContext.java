// Stand-in for the host platform's request context of the current thread: the bank version being
// run, its login values, the running values and the response-log switch.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private FBEMetaDataTemplate metaData;
    private Map<String, String> bankParameters = new HashMap<>();
    private final Map<String, String> runningParams = new HashMap<>();
    private boolean removeWriteResponseLog;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public FBEMetaDataTemplate getMetaData() {
        return metaData;
    }

    public void setMetaData(FBEMetaDataTemplate metaData) {
        this.metaData = metaData;
    }

    public String getBankParameter(String key) {
        return bankParameters.get(key);
    }

    public void setBankParameters(Map<String, String> bankParameters) {
        this.bankParameters = bankParameters;
    }

    Map<String, String> getRunningParams() {
        return runningParams;
    }

    public boolean isRemoveWriteResponseLog() {
        return removeWriteResponseLog;
    }

    public void setRemoveWriteResponseLog(boolean removeWriteResponseLog) {
        this.removeWriteResponseLog = removeWriteResponseLog;
    }
}
