// Stand-in for the receipt module's history detail service type.
package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisDetail extends IBankService {
}
