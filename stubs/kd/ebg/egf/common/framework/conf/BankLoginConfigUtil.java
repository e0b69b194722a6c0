// Stand-in for the host platform's builder of login fields.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean required, boolean encrypted) {
        return new BankLoginConfig(key, name, defaultValue, required, encrypted);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean required, boolean encrypted) {
        return getBankLoginConfig(key, name.loadKDString(), defaultValue, required, encrypted);
    }

    /** The description is shown by the platform's settings page only, so it is not kept here. */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description, String defaultValue, boolean required, boolean encrypted) {
        return getMlBankLoginConfig(key, name, defaultValue, required, encrypted);
    }
}
