/*
 * Describes one direct-connect receipt version to the receipt framework. It sets the transport
 * settings, the display names and version id, the login fields an operator fills in, and the
 * service classes that carry out receipt work. Each hook either stores values through the
 * template's setters or builds and returns a new list, so the class keeps no state of its own.
 */
package kd.ebg.receipt.banks.czccb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class CzCcbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * The four constants repeat, as Java names, the keys of four login fields declared in
     * getBankLoginConfig.
     */
    public static final String certType = "certType";
    public static final String certNo = "certNo";
    public static final String customerId = "customerId";
    public static final String user_id = "user_id";

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        // The charset comes from the shared GBK constant, the same one other classes of this
        // version use.
        setCharSet(CzccbDcConstants.ENCODING);
    }

    @Override
    public void metaDataInit() {
        // The bank name, description and single key name all load the same resource key, so they
        // show the same localized text.
        setBankName(ResManager.loadKDString("沧州银行", "CzCcbDcMetaDataImpl_0", "ebg-receipt-banks-czccb-dc"));
        setBankVersionID(CzccbDcConstants.VERSION_ID);
        setBankShortName("CZCCB");
        setBankVersionName(CzccbDcConstants.VERSION_NAME);
        setDescription(ResManager.loadKDString("沧州银行","CzCcbDcMetaDataImpl_0", "ebg-receipt-banks-czccb-dc"));
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("沧州银行","CzCcbDcMetaDataImpl_0", "ebg-receipt-banks-czccb-dc")));
    }
    @Override
    public List<BankLoginConfig> getBankLoginConfig() {
        // The eight fields are, in order: ip and exchangePort for the bank link; customerId,
        // user_id, certType and certNo for identity; and signPort and signProtocol for signing.
        // Both port fields are marked as integer ports through set2IntegerPort. Of the eight, only
        // signProtocol has a preset value, "HTTP", and only it passes true as its first flag.
        return Lists.newArrayList(BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("河北银行直连系统'的IP", "CzCcbDcMetaDataImpl_1", "ebg-receipt-banks-czccb-dc"),"", false, false)
                ,BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("河北银行直连系统服务端口号", "CzCcbDcMetaDataImpl_2", "ebg-receipt-banks-czccb-dc"),"", false, false).set2IntegerPort()
                ,BankLoginConfigUtil.getMlBankLoginConfig("customerId", new MultiLangEnumBridge("企业客户号", "CzCcbDcMetaDataImpl_5", "ebg-receipt-banks-czccb-dc"), "", false, false)
                ,BankLoginConfigUtil.getMlBankLoginConfig("user_id", new MultiLangEnumBridge("企业用户编号", "CzCcbDcMetaDataImpl_6", "ebg-receipt-banks-czccb-dc"), "", false, false)
                ,BankLoginConfigUtil.getMlBankLoginConfig("certType", new MultiLangEnumBridge("企业证件类型", "CzCcbDcMetaDataImpl_7", "ebg-receipt-banks-czccb-dc"), "", false, false)
                ,BankLoginConfigUtil.getMlBankLoginConfig("certNo", new MultiLangEnumBridge("证件号", "CzCcbDcMetaDataImpl_8", "ebg-receipt-banks-czccb-dc"), "", false, false)
                ,BankLoginConfigUtil.getMlBankLoginConfig("signPort",new MultiLangEnumBridge("签名端口号", "CzCcbDcMetaDataImpl_3", "ebg-receipt-banks-czccb-dc"), null, "",false,false).set2IntegerPort()
                ,BankLoginConfigUtil.getMlBankLoginConfig("signProtocol",new MultiLangEnumBridge("签名通讯协议", "CzCcbDcMetaDataImpl_4", "ebg-receipt-banks-czccb-dc"), null, "HTTP",true,false)
        );
    }





    /**
     * 业务实现的功能码
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The three service classes are the framework's file receipt query, the download step and
        // BankReceiptFetchListImpl, which handles tasks in PROCESSING status.
        return Lists.newArrayList(FileReceiptImpl.class, BankReceiptDownloadImpl.class,BankReceiptFetchListImpl.class);
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Both sequence-id lists are empty, so this version registers no batch or detail
        // sequence-id creators.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * 银行属性配置
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {

        // A new BankBusinessConfig is built on each call.
        return new BankBusinessConfig();
    }

    @Override
    public boolean showAchieveWay() {

        return false;
    }


}
