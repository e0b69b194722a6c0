// Stand-in for the host platform's login field of a bank version.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String defaultValue;
    private final boolean required;
    private final boolean encrypted;
    private boolean integerPort;

    public BankLoginConfig(String key, String name, String defaultValue, boolean required, boolean encrypted) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
        this.encrypted = encrypted;
    }

    public BankLoginConfig set2IntegerPort() {
        integerPort = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return key + " (" + name + ") default=\"" + defaultValue + "\" required=" + required
                + " encrypted=" + encrypted + " integerPort=" + integerPort;
    }
}
