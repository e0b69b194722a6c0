package kd.ebg.receipt.banks.czccb.dc;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * 银行属性配置: this version adds no properties of its own.
 */
public class BankBusinessConfig extends BankPropertyConfig {
}
