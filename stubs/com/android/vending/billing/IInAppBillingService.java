/*
 * Stand-in for the Play billing service interface (an AIDL file, served by no registry). The app only
 * declares a field of this type (RelatoriosOpcAct) and calls none of its members.
 */
package com.android.vending.billing;

public interface IInAppBillingService {
}
