/*
 * Stand-in for the platform's start of a receipt task, which cannot be had here: loads the bank
 * version through java.util.ServiceLoader, puts the login values into the request context, hands
 * the task to the version's steps (list, then download) and reads the files back.
 * Arguments: login.properties accountNo yyyy-MM-dd
 */
package kd.ebg.receipt.start;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class ReceiptTaskStart {
    public static final String VERSION_ID = "CZCCB_DC";

    /** Finds and initialises the version, and makes it and its login values the current context. */
    public static FBEMetaDataTemplate loadVersion(String versionId, Properties login) {
        for (BankMetaDataCollector collector : ServiceLoader.load(BankMetaDataCollector.class)) {
            collector.baseConfigInit();
            collector.metaDataInit();
            FBEMetaDataTemplate metaData = (FBEMetaDataTemplate) collector;
            if (versionId.equals(metaData.getBankVersionID())) {
                Map<String, String> values = new HashMap<>();
                for (BankLoginConfig config : collector.getBankLoginConfig()) {
                    values.put(config.getKey(), login.getProperty(config.getKey(), config.getDefaultValue()));
                }
                EBContext.getContext().setMetaData(metaData);
                EBContext.getContext().setBankParameters(values);
                return metaData;
            }
        }
        throw new IllegalArgumentException("no bank version " + versionId);
    }

    /** Hands the task to each step of the version that matches it, until one breaks the chain. */
    public static BankReceiptHandleResponseEB handle(BankMetaDataCollector version, BankReceiptHandleRequest request) throws ReflectiveOperationException {
        BankReceiptHandleResponseEB response = null;
        for (Class<? extends IBankService> type : version.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle step = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (step.match(request)) {
                    response = step.doBiz(request);
                    if (step.isBreak()) {
                        break;
                    }
                }
            }
        }
        return response;
    }

    public static void main(String[] args) throws Exception {
        Properties login = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            login.load(in);
        }
        FBEMetaDataTemplate version = loadVersion(VERSION_ID, login);
        System.out.println("bank: " + version.getBankName() + ", version " + version.getBankVersionID() + " (" + version.getBankVersionName() + ")");
        for (BankLoginConfig config : version.getBankLoginConfig()) {
            System.out.println("login field: " + config);
        }
        for (Class<? extends IBankService> type : version.getBizImplClasses()) {
            System.out.println("service: " + type.getName());
        }
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setAccNo(args[1]);
        request.setTransDate(LocalDate.parse(args[2]));
        try {
            request.setTaskStatus(TaskStatus.PROCESSING.getId());
            List<DownloadListDetail> listed = handle(version, request).getData();
            listed.forEach(file -> System.out.println("listed: " + file.getFileName()));
            request.setTaskStatus(TaskStatus.DOWNLOADING.getId());
            request.setDownloadList(listed);
            List<DownloadListDetail> downloaded = handle(version, request).getData();
            downloaded.forEach(file -> System.out.println("downloaded: " + file.getFileLink()));
            new FileReceiptImpl().parse(VERSION_ID, downloaded).forEach(receipt -> System.out.println("read back: " + receipt));
        } catch (RuntimeException e) {
            System.err.println("task failed: " + e.getMessage());
            System.exit(1);
        }
    }
}
