// Stand-in for the JavaPOS jpos.POSPrinterConst (the constants used, with their JavaPOS values).
package jpos;

public interface POSPrinterConst {
    int PTR_S_RECEIPT = 2;
    int PTR_BM_CENTER = -2;
    int PTR_BCS_QRCODE = 204;
    int PTR_BC_CENTER = -2;
    int PTR_BC_TEXT_BELOW = -13;
}
