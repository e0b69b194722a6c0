// Stand-in for the host platform's base of a version's property config.
package kd.ebg.receipt.common.framework.properties;

public abstract class BankPropertyConfig {
}
