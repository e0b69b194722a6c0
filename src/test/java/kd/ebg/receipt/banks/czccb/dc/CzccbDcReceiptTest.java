/*
 * Runs the CZCCB_DC receipt version end to end against the BankFront stub. One front per test
 * class serves a CSV of history rows on free loopback ports, and the backup root points into a
 * temporary folder. Before each test the version is loaded with the front's ports, and run drives
 * ReceiptTaskStart.handle with a status that picks the list or the download step. The tests cover
 * version registration, fetched PDF names and bytes, download paths, reading file names back into
 * records, status matching, paging over many rows, and the failures on an empty day and on a
 * missing file.
 */
package kd.ebg.receipt.banks.czccb.dc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import bankfront.BankFront;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.start.ReceiptTaskStart;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CzccbDcReceiptTest {
    /**
     * ACC has two rows on DAY and one on the following day; PAGED has 120 rows on DAY and serves
     * only the paging test.
     */
    private static final String ACC = "6222000011112222";
    private static final String PAGED = "6222000055556666";
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @TempDir
    static Path dir;
    static BankFront front;
    FBEMetaDataTemplate version;

    @BeforeAll
    static void startBankFront() throws Exception {
        // Row F03 belongs to another account and F04 to the day after DAY, so only F01 and F02
        // should come back for ACC on DAY.
        List<String> rows = new ArrayList<>(Arrays.asList("accountNo,date,transferFlowNo,seqNo,loanFlag,transferSum",
                ACC + ",2026-12-01,F01,1,D,1250.00", ACC + ",2026-12-01,F02,2,C,300.50",
                "6222000033334444,2026-12-01,F03,1,D,99.99", ACC + ",2026-12-02,F04,1,C,8.00"));
        // Receipt numbers P1 to P120 with matching seqNo, written in that order, give the paging
        // test its expected sequence.
        for (int i = 1; i <= 120; i++) {
            rows.add(PAGED + ",2026-12-01,P" + i + "," + i + ",C," + i + ".00");
        }
        Files.write(dir.resolve("data.csv"), rows);
        // Ports 0 and 0 let the front take free ports, which getBankPort and getSignPort report
        // later.
        front = new BankFront(0, 0, dir.resolve("data.csv"));
        // Set before any test runs so that all backup files land in the temporary folder;
        // stopBankFront clears it again.
        System.setProperty(FileStorageUtil.BAK_ROOT, dir.resolve("bak").toString());
    }

    @AfterAll
    static void stopBankFront() throws Exception {
        front.stop();
        System.clearProperty(FileStorageUtil.BAK_ROOT);
    }

    /**
     * Reloaded before each test with the front's real ports; only ip, exchangePort and signPort
     * are set, and the other login keys stay unset.
     */
    @BeforeEach
    void loadVersion() {
        Properties login = new Properties();
        login.setProperty("ip", "127.0.0.1");
        login.setProperty("exchangePort", String.valueOf(front.getBankPort()));
        login.setProperty("signPort", String.valueOf(front.getSignPort()));
        version = ReceiptTaskStart.loadVersion("CZCCB_DC", login);
    }

    /**
     * Builds a request for ACC on the given day: PROCESSING selects the list step, where listed is
     * null, and DOWNLOADING selects the download step, which reads listed.
     */
    private List<DownloadListDetail> run(TaskStatus status, LocalDate day, List<DownloadListDetail> listed) throws Exception {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setAccNo(ACC);
        request.setTransDate(day);
        request.setTaskStatus(status.getId());
        request.setDownloadList(listed);
        return ReceiptTaskStart.handle(version, request).getData();
    }

    @Test
    void registersTheVersion() {
        assertEquals("沧州银行", version.getBankName());
        assertEquals("沧州银行直连版", version.getBankVersionName());
        List<BankLoginConfig> login = version.getBankLoginConfig();
        assertEquals(Arrays.asList("ip", "exchangePort", "customerId", "user_id", "certType", "certNo", "signPort", "signProtocol"),
                login.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Index 7 is signProtocol, the last of the eight keys checked just above.
        assertEquals("HTTP", login.get(7).getDefaultValue());
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class), version.getBizImplClasses());
        assertTrue(version.getPropertyConfig() instanceof BankBusinessConfig);
    }

    @Test
    void fetchesTheDaysReceiptsAsPdfs() throws Exception {
        List<DownloadListDetail> listed = run(TaskStatus.PROCESSING, DAY, null);
        List<String> names = listed.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList());
        // Names follow account_day_flow_amount_flag_seq.pdf: row F01, 1250.00, D, seq 1 becomes
        // ACC_DAY_F01_1250.00_D_1.pdf, and the order follows the CSV rows.
        assertEquals(Arrays.asList(ACC + "_2026-12-01_F01_1250.00_D_1.pdf", ACC + "_2026-12-01_F02_300.50_C_2.pdf"), names);
        for (String name : names) {
            byte[] pdf = Files.readAllBytes(dir.resolve("bak/CZCCB_DC/" + ACC + "/2026-12-01/" + name));
            // Only the first five bytes are compared, against the PDF header signature.
            assertArrayEquals("%PDF-".getBytes(), Arrays.copyOf(pdf, 5));
        }
    }

    @Test
    void downloadStepGivesFullPaths() throws Exception {
        // The list step's result is fed straight into the download step, as the two steps run in
        // sequence; index 1 is the F02 file.
        List<DownloadListDetail> downloaded = run(TaskStatus.DOWNLOADING, DAY, run(TaskStatus.PROCESSING, DAY, null));
        assertEquals(dir.resolve("bak/CZCCB_DC/" + ACC + "/2026-12-01/" + ACC + "_2026-12-01_F02_300.50_C_2.pdf").toString(),
                downloaded.get(1).getFileLink());
    }

    @Test
    void readsFilesBackIntoRecords() {
        DownloadListDetail file = new DownloadListDetail();
        file.setFileName(ACC + "_2026-12-01_F02_300.50_C_2.pdf");
        // Only the file name is set, and the expected record fields are exactly the
        // underscore-separated parts of that name.
        assertEquals("[accNo=" + ACC + " date=2026-12-01 receiptNo=F02 amount=300.50 cdFlag=C]",
                new FileReceiptImpl().parse("CZCCB_DC", Collections.singletonList(file)).toString());
    }

    @Test
    void eachStepTakesOnlyItsStatus() {
        BankReceiptFetchListImpl list = new BankReceiptFetchListImpl();
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        // A null request and a request with no status set are refused by both steps.
        assertFalse(list.match(null) || download.match(null));
        assertFalse(list.match(request) || download.match(request));
        request.setTaskStatus(TaskStatus.PROCESSING.getId());
        assertTrue(list.match(request) && !download.match(request));
        request.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        assertTrue(download.match(request) && !list.match(request));
    }

    @Test
    void pagingBringsBackEveryRowOfTheDayOnce() {
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 120; i++) {
            expected.add("P" + i);
        }
        // All 120 rows of the day must come back, each once and in row order, whatever page size
        // DetailImpl asks for.
        assertEquals(expected, DetailImpl.queryReceiptList(PAGED, DAY).stream().map(DetailInfo::getReceiptNo).collect(Collectors.toList()));
    }

    @Test
    void emptyDayAndMissingFileEndInReceiptException() {
        // Four days after DAY has no rows for ACC, so the list step fails with the empty-list
        // message instead of returning nothing.
        ReceiptException empty = assertThrows(ReceiptException.class, () -> run(TaskStatus.PROCESSING, DAY.plusDays(4), null));
        assertEquals("本次任务获取的回单文件列表为空。", empty.getMessage());
        DownloadListDetail missing = new DownloadListDetail();
        missing.setFileName("missing.pdf");
        missing.setFileLink("missing.pdf");
        // missing.pdf does not exist under the backup folder, so the download step throws rather
        // than returning a partial list.
        assertThrows(ReceiptException.class, () -> run(TaskStatus.DOWNLOADING, DAY, Collections.singletonList(missing)));
    }
}
