/*
 * Holds the data for one Bluetooth print job as a plain mutable bean: a few top-level fields, plus
 * one sale-order header, one return-order header and one item table. Each of those three is a
 * non-static inner class. Every field is private and read or written only through its getter and
 * setter, which store and return exactly what is passed, with no checks, copies or defaults beyond
 * Java's null and zero. Both header classes pair each value field with a same-named String ending
 * in Key. The table class holds Key strings alongside lists of row and size data.
 */
package io.lorrivio.wholesale_helper_universal.entity;

import java.util.List;

/**
 * 蓝牙打印机数据
 */
public class BluetoothPrinterDto {

    /**
     * Job kind as a bare int code; this class does not tie it to either header field, and if
     * setType is never called it reads back 0.
     */
    private int type;
    private String brandName;
    /**
     * orderFormatStr and customerNoteStr are free text kept exactly as set; no formatting,
     * trimming or length limit is applied here.
     */
    private String orderFormatStr;
    private String customerNoteStr;
    /**
     * The sale and return headers are separate fields, and nothing stops both from being set, or
     * both left null, at the same time.
     */
    private BluetoothPrinterSaleOrderHeaderInfo saleHeaderItem;
    private BluetoothPrinterOrderReturnHeaderInfo returnHeaderItem;
    /**
     * A single table per DTO, kept apart from both headers; it stays null until setListItem is
     * called.
     */
    private BluetoothPrinterTableInfo listItem;

    public int getType() {
        return type;
    }

    /**
     * Accepts any int with no range check, so negative or unknown codes are kept and returned
     * unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOrderFormatStr() {
        return orderFormatStr;
    }

    public void setOrderFormatStr(String orderFormatStr) {
        this.orderFormatStr = orderFormatStr;
    }

    public String getCustomerNoteStr() {
        return customerNoteStr;
    }

    public void setCustomerNoteStr(String customerNoteStr) {
        this.customerNoteStr = customerNoteStr;
    }

    /**
     * Returns the held instance itself, not a copy, so edits made through the result are seen by
     * every holder of this DTO.
     */
    public BluetoothPrinterSaleOrderHeaderInfo getSaleHeaderItem() {
        return saleHeaderItem;
    }

    /**
     * Accepts any instance or null. An inner-class object keeps the enclosing DTO it was created
     * with, even when it is stored into a different DTO here.
     */
    public void setSaleHeaderItem(BluetoothPrinterSaleOrderHeaderInfo saleHeaderItem) {
        this.saleHeaderItem = saleHeaderItem;
    }

    public BluetoothPrinterOrderReturnHeaderInfo getReturnHeaderItem() {
        return returnHeaderItem;
    }

    /**
     * Setting a return header does not clear saleHeaderItem; moving a DTO from sale to return
     * takes both setters, one of them with null.
     */
    public void setReturnHeaderItem(BluetoothPrinterOrderReturnHeaderInfo returnHeaderItem) {
        this.returnHeaderItem = returnHeaderItem;
    }

    /**
     * Returns the held table; the lists inside it are likewise shared references, not copies.
     */
    public BluetoothPrinterTableInfo getListItem() {
        return listItem;
    }

    /**
     * Replaces the whole table, lists included; passing null drops it.
     */
    public void setListItem(BluetoothPrinterTableInfo listItem) {
        this.listItem = listItem;
    }

    /**
     * Sale order header with 21 value fields, each matched by a Key String of the same name.
     * Because it is a non-static inner class, it is created as dto.new
     * BluetoothPrinterSaleOrderHeaderInfo() and keeps a link to that dto.
     */
    public class BluetoothPrinterSaleOrderHeaderInfo {

        /**
         * Key strings, one per value field below and in the same order. They are stored apart from
         * the values and never derived from them, so filling one side leaves the other null.
         */
        private String billCodeKey;
        private String salesDateKey;
        private String storageNameKey;
        private String salesNameKey;
        private String salesPhoneKey;
        private String billStatusKey;
        private String salesAmountKey;
        private String otherFeeAmountKey;
        private String billPrefAmountKey;
        private String smallAmountKey;
        private String customerNameKey;
        private String customerPhoneKey;
        private String deliveryNameKey;
        private String deliveryPhoneKey;
        private String detailAddressKey;
        private String balanceKey;
        private String receivableAmountKey;
        private String receivedAmountKey;
        private String remainingBalanceKey;
        private String printDateKey;
        private String remarkKey;
        /**
         * Value fields start here; dates such as salesDate and printDate are plain strings, so no
         * date format is enforced or parsed.
         */
        private String billCode;
        private String salesDate;
        private String storageName;
        private String salesName;
        private String salesPhone;
        /**
         * billStatus is an int code among String fields; an unset status reads 0, which cannot be
         * told apart from an explicit 0.
         */
        private int billStatus;
        /**
         * Amounts are MoneyInfo objects that stay null until set, so a reader must null-check
         * before calling getAmount on any of them.
         */
        private MoneyInfo salesAmount;
        private MoneyInfo otherFeeAmount;
        private MoneyInfo billPrefAmount;
        private MoneyInfo smallAmount;
        private String customerName;
        private String customerPhone;
        /**
         * Delivery name, phone and address are independent of customerName and customerPhone; none
         * falls back to the customer values when empty.
         */
        private String deliveryName;
        private String deliveryPhone;
        private String detailAddress;
        /**
         * balance, receivableAmount, receivedAmount and remainingBalance are four independent
         * fields. Nothing here computes one from the others, so they agree only if the caller sets
         * them consistently.
         */
        private MoneyInfo balance;
        private MoneyInfo receivableAmount;
        private MoneyInfo receivedAmount;
        private MoneyInfo remainingBalance;
        private String printDate;
        private String remark;

        public String getBillCodeKey() {
            return billCodeKey;
        }

        /**
         * Key setters accept null or empty text; nothing checks that a key is filled when its
         * matching value is.
         */
        public void setBillCodeKey(String billCodeKey) {
            this.billCodeKey = billCodeKey;
        }

        public String getSalesDateKey() {
            return salesDateKey;
        }

        public void setSalesDateKey(String salesDateKey) {
            this.salesDateKey = salesDateKey;
        }

        public String getStorageNameKey() {
            return storageNameKey;
        }

        public void setStorageNameKey(String storageNameKey) {
            this.storageNameKey = storageNameKey;
        }

        public String getSalesNameKey() {
            return salesNameKey;
        }

        public void setSalesNameKey(String salesNameKey) {
            this.salesNameKey = salesNameKey;
        }

        public String getSalesPhoneKey() {
            return salesPhoneKey;
        }

        public void setSalesPhoneKey(String salesPhoneKey) {
            this.salesPhoneKey = salesPhoneKey;
        }

        public String getBillStatusKey() {
            return billStatusKey;
        }

        /**
         * The key for billStatus is a String, even though the value it sits beside is an int.
         */
        public void setBillStatusKey(String billStatusKey) {
            this.billStatusKey = billStatusKey;
        }

        public String getSalesAmountKey() {
            return salesAmountKey;
        }

        public void setSalesAmountKey(String salesAmountKey) {
            this.salesAmountKey = salesAmountKey;
        }

        public String getOtherFeeAmountKey() {
            return otherFeeAmountKey;
        }

        public void setOtherFeeAmountKey(String otherFeeAmountKey) {
            this.otherFeeAmountKey = otherFeeAmountKey;
        }

        public String getBillPrefAmountKey() {
            return billPrefAmountKey;
        }

        public void setBillPrefAmountKey(String billPrefAmountKey) {
            this.billPrefAmountKey = billPrefAmountKey;
        }

        public String getSmallAmountKey() {
            return smallAmountKey;
        }

        public void setSmallAmountKey(String smallAmountKey) {
            this.smallAmountKey = smallAmountKey;
        }

        public String getCustomerNameKey() {
            return customerNameKey;
        }

        public void setCustomerNameKey(String customerNameKey) {
            this.customerNameKey = customerNameKey;
        }

        public String getCustomerPhoneKey() {
            return customerPhoneKey;
        }

        public void setCustomerPhoneKey(String customerPhoneKey) {
            this.customerPhoneKey = customerPhoneKey;
        }

        public String getDeliveryNameKey() {
            return deliveryNameKey;
        }

        public void setDeliveryNameKey(String deliveryNameKey) {
            this.deliveryNameKey = deliveryNameKey;
        }

        public String getDeliveryPhoneKey() {
            return deliveryPhoneKey;
        }

        public void setDeliveryPhoneKey(String deliveryPhoneKey) {
            this.deliveryPhoneKey = deliveryPhoneKey;
        }

        public String getDetailAddressKey() {
            return detailAddressKey;
        }

        public void setDetailAddressKey(String detailAddressKey) {
            this.detailAddressKey = detailAddressKey;
        }

        public String getBalanceKey() {
            return balanceKey;
        }

        public void setBalanceKey(String balanceKey) {
            this.balanceKey = balanceKey;
        }

        public String getReceivableAmountKey() {
            return receivableAmountKey;
        }

        public void setReceivableAmountKey(String receivableAmountKey) {
            this.receivableAmountKey = receivableAmountKey;
        }

        public String getReceivedAmountKey() {
            return receivedAmountKey;
        }

        public void setReceivedAmountKey(String receivedAmountKey) {
            this.receivedAmountKey = receivedAmountKey;
        }

        public String getRemainingBalanceKey() {
            return remainingBalanceKey;
        }

        public void setRemainingBalanceKey(String remainingBalanceKey) {
            this.remainingBalanceKey = remainingBalanceKey;
        }

        public String getPrintDateKey() {
            return printDateKey;
        }

        public void setPrintDateKey(String printDateKey) {
            this.printDateKey = printDateKey;
        }

        public String getRemarkKey() {
            return remarkKey;
        }

        public void setRemarkKey(String remarkKey) {
            this.remarkKey = remarkKey;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getSalesDate() {
            return salesDate;
        }

        public void setSalesDate(String salesDate) {
            this.salesDate = salesDate;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getSalesName() {
            return salesName;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public String getSalesPhone() {
            return salesPhone;
        }

        public void setSalesPhone(String salesPhone) {
            this.salesPhone = salesPhone;
        }

        /**
         * Returns the int as stored; any code, including a negative one, passes through unchanged.
         */
        public int getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(int billStatus) {
            this.billStatus = billStatus;
        }

        /**
         * Returns the MoneyInfo reference itself, so calling setAmount on the result also changes
         * this header.
         */
        public MoneyInfo getSalesAmount() {
            return salesAmount;
        }

        /**
         * Stores the given reference rather than a copy, so later changes to that MoneyInfo show
         * up here too.
         */
        public void setSalesAmount(MoneyInfo salesAmount) {
            this.salesAmount = salesAmount;
        }

        public MoneyInfo getOtherFeeAmount() {
            return otherFeeAmount;
        }

        public void setOtherFeeAmount(MoneyInfo otherFeeAmount) {
            this.otherFeeAmount = otherFeeAmount;
        }

        public MoneyInfo getBillPrefAmount() {
            return billPrefAmount;
        }

        public void setBillPrefAmount(MoneyInfo billPrefAmount) {
            this.billPrefAmount = billPrefAmount;
        }

        public MoneyInfo getSmallAmount() {
            return smallAmount;
        }

        public void setSmallAmount(MoneyInfo smallAmount) {
            this.smallAmount = smallAmount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }

        public void setDeliveryPhone(String deliveryPhone) {
            this.deliveryPhone = deliveryPhone;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public MoneyInfo getBalance() {
            return balance;
        }

        public void setBalance(MoneyInfo balance) {
            this.balance = balance;
        }

        public MoneyInfo getReceivableAmount() {
            return receivableAmount;
        }

        public void setReceivableAmount(MoneyInfo receivableAmount) {
            this.receivableAmount = receivableAmount;
        }

        public MoneyInfo getReceivedAmount() {
            return receivedAmount;
        }

        public void setReceivedAmount(MoneyInfo receivedAmount) {
            this.receivedAmount = receivedAmount;
        }

        /**
         * May return null when not set; there is no fallback to a zero amount.
         */
        public MoneyInfo getRemainingBalance() {
            return remainingBalance;
        }

        public void setRemainingBalance(MoneyInfo remainingBalance) {
            this.remainingBalance = remainingBalance;
        }

        public String getPrintDate() {
            return printDate;
        }

        public void setPrintDate(String printDate) {
            this.printDate = printDate;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Remark text is stored with no trimming or length check.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Return order header, built like the sale header with 17 value fields, each paired with a Key
     * String. It adds refundType and printerName and has no delivery or balance fields. It is also
     * a non-static inner class, so it needs an enclosing dto.
     */
    public class BluetoothPrinterOrderReturnHeaderInfo {

        /**
         * Keys, in the same order as the value fields below; as in the sale header, each must be
         * set apart from its value.
         */
        private String billCodeKey;
        private String refundDateKey;
        private String refundStorageNameKey;
        private String refundNameKey;
        private String refundPhoneKey;
        private String billStatusKey;
        private String refundAmountKey;
        private String billPrefAmountKey;
        private String smallAmountKey;
        private String realRefundAmountKey;
        private String refundTypeKey;
        /**
         * refundStorageName and storageName are separate pairs; neither is copied from the other.
         */
        private String storageNameKey;
        private String printDateKey;
        private String printerNameKey;
        private String customerNameKey;
        private String customerPhoneKey;
        private String remarkKey;
        /**
         * Value fields start here, with billCode first.
         */
        private String billCode;

        private String refundDate;
        private String refundStorageName;
        private String refundName;
        private String refundPhone;
        /**
         * billStatus and refundType are the two int codes in this header; both read 0 when unset.
         */
        private int billStatus;
        /**
         * refundAmount, billPrefAmount, smallAmount and realRefundAmount are independent MoneyInfo
         * objects; realRefundAmount is not worked out from the others here.
         */
        private MoneyInfo refundAmount;
        private MoneyInfo billPrefAmount;
        private MoneyInfo smallAmount;
        private MoneyInfo realRefundAmount;
        private int refundType;
        private String storageName;
        private String printDate;
        private String printerName;
        private String customerName;
        private String customerPhone;
        private String remark;

        public String getBillCodeKey() {
            return billCodeKey;
        }

        public void setBillCodeKey(String billCodeKey) {
            this.billCodeKey = billCodeKey;
        }

        public String getRefundDateKey() {
            return refundDateKey;
        }

        public void setRefundDateKey(String refundDateKey) {
            this.refundDateKey = refundDateKey;
        }

        public String getRefundStorageNameKey() {
            return refundStorageNameKey;
        }

        public void setRefundStorageNameKey(String refundStorageNameKey) {
            this.refundStorageNameKey = refundStorageNameKey;
        }

        public String getRefundNameKey() {
            return refundNameKey;
        }

        public void setRefundNameKey(String refundNameKey) {
            this.refundNameKey = refundNameKey;
        }

        public String getRefundPhoneKey() {
            return refundPhoneKey;
        }

        public void setRefundPhoneKey(String refundPhoneKey) {
            this.refundPhoneKey = refundPhoneKey;
        }

        public String getBillStatusKey() {
            return billStatusKey;
        }

        public void setBillStatusKey(String billStatusKey) {
            this.billStatusKey = billStatusKey;
        }

        public String getRefundAmountKey() {
            return refundAmountKey;
        }

        public void setRefundAmountKey(String refundAmountKey) {
            this.refundAmountKey = refundAmountKey;
        }

        public String getBillPrefAmountKey() {
            return billPrefAmountKey;
        }

        public void setBillPrefAmountKey(String billPrefAmountKey) {
            this.billPrefAmountKey = billPrefAmountKey;
        }

        public String getSmallAmountKey() {
            return smallAmountKey;
        }

        public void setSmallAmountKey(String smallAmountKey) {
            this.smallAmountKey = smallAmountKey;
        }

        public String getRealRefundAmountKey() {
            return realRefundAmountKey;
        }

        public void setRealRefundAmountKey(String realRefundAmountKey) {
            this.realRefundAmountKey = realRefundAmountKey;
        }

        public String getRefundTypeKey() {
            return refundTypeKey;
        }

        /**
         * Writes refundTypeKey, which getRefundTypeKey reads back; callers must use this name,
         * because no method called setRefundTypeKey exists.
         */
        public void setRefundTypeNameKey(String refundTypeKey) {
            this.refundTypeKey = refundTypeKey;
        }

        public String getStorageNameKey() {
            return storageNameKey;
        }

        public void setStorageNameKey(String storageNameKey) {
            this.storageNameKey = storageNameKey;
        }

        public String getPrintDateKey() {
            return printDateKey;
        }

        public void setPrintDateKey(String printDateKey) {
            this.printDateKey = printDateKey;
        }

        public String getPrinterNameKey() {
            return printerNameKey;
        }

        public void setPrinterNameKey(String printerNameKey) {
            this.printerNameKey = printerNameKey;
        }

        public String getCustomerNameKey() {
            return customerNameKey;
        }

        public void setCustomerNameKey(String customerNameKey) {
            this.customerNameKey = customerNameKey;
        }

        public String getCustomerPhoneKey() {
            return customerPhoneKey;
        }

        public void setCustomerPhoneKey(String customerPhoneKey) {
            this.customerPhoneKey = customerPhoneKey;
        }

        public String getRemarkKey() {
            return remarkKey;
        }

        public void setRemarkKey(String remarkKey) {
            this.remarkKey = remarkKey;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public String getRefundStorageName() {
            return refundStorageName;
        }

        public void setRefundStorageName(String refundStorageName) {
            this.refundStorageName = refundStorageName;
        }

        public String getRefundName() {
            return refundName;
        }

        public void setRefundName(String refundName) {
            this.refundName = refundName;
        }

        public String getRefundPhone() {
            return refundPhone;
        }

        public void setRefundPhone(String refundPhone) {
            this.refundPhone = refundPhone;
        }

        public int getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(int billStatus) {
            this.billStatus = billStatus;
        }

        public MoneyInfo getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(MoneyInfo refundAmount) {
            this.refundAmount = refundAmount;
        }

        public MoneyInfo getBillPrefAmount() {
            return billPrefAmount;
        }

        public void setBillPrefAmount(MoneyInfo billPrefAmount) {
            this.billPrefAmount = billPrefAmount;
        }

        public MoneyInfo getSmallAmount() {
            return smallAmount;
        }

        public void setSmallAmount(MoneyInfo smallAmount) {
            this.smallAmount = smallAmount;
        }

        public MoneyInfo getRealRefundAmount() {
            return realRefundAmount;
        }

        public void setRealRefundAmount(MoneyInfo realRefundAmount) {
            this.realRefundAmount = realRefundAmount;
        }

        /**
         * Returns the int code as set, or 0 when it was never set.
         */
        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getPrintDate() {
            return printDate;
        }

        public void setPrintDate(String printDate) {
            this.printDate = printDate;
        }

        /**
         * Plain text; this header holds no reference to any printer object.
         */
        public String getPrinterName() {
            return printerName;
        }

        public void setPrinterName(String printerName) {
            this.printerName = printerName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Remark is stored as given, with no trimming.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Item table: 13 Key strings, plus row data in spuList and size data in sizeNameMap and
     * printSizeNameDtos. Unlike the headers, its keys have no matching value fields in this class.
     */
    public class BluetoothPrinterTableInfo {

        /**
         * Each key is plain text stored as set; none is checked against the contents of spuList.
         */
        private String spuNameKey;
        private String colorNameKey;
        private String sizeNameKey;
        private String salesNumKey;
        private String preferentialPriceKey;
        private String preferentialAmountKey;
        private String spuCodeKey;
        private String childBrandNameKey;
        private String catNameKey;
        private String yearKey;
        private String seasonKey;
        private String suggestPriceKey;
        private String suggestAmountKey;
        /**
         * The lists are held as given: null and an empty list stay distinct, and nothing here
         * copies, sorts or removes duplicates from them.
         */
        private List<SpuPrinterInfo> spuList;
        /**
         * Typed Object, so a reader must check its runtime type and cast it; this class places no
         * limit on what is stored.
         */
        private Object sizeNameMap;
        private List<PrintSizeNameDtos> printSizeNameDtos;

        public String getSpuCodeKey() {
            return spuCodeKey;
        }

        public void setSpuCodeKey(String spuCodeKey) {
            this.spuCodeKey = spuCodeKey;
        }

        public String getSpuNameKey() {
            return spuNameKey;
        }

        public void setSpuNameKey(String spuNameKey) {
            this.spuNameKey = spuNameKey;
        }

        public String getColorNameKey() {
            return colorNameKey;
        }

        public void setColorNameKey(String colorNameKey) {
            this.colorNameKey = colorNameKey;
        }

        public String getSizeNameKey() {
            return sizeNameKey;
        }

        public void setSizeNameKey(String sizeNameKey) {
            this.sizeNameKey = sizeNameKey;
        }

        public String getSalesNumKey() {
            return salesNumKey;
        }

        public void setSalesNumKey(String salesNumKey) {
            this.salesNumKey = salesNumKey;
        }

        public String getPreferentialPriceKey() {
            return preferentialPriceKey;
        }

        public void setPreferentialPriceKey(String preferentialPriceKey) {
            this.preferentialPriceKey = preferentialPriceKey;
        }

        public String getPreferentialAmountKey() {
            return preferentialAmountKey;
        }

        public void setPreferentialAmountKey(String preferentialAmountKey) {
            this.preferentialAmountKey = preferentialAmountKey;
        }

        public String getChildBrandNameKey() {
            return childBrandNameKey;
        }

        public void setChildBrandNameKey(String childBrandNameKey) {
            this.childBrandNameKey = childBrandNameKey;
        }

        public String getCatNameKey() {
            return catNameKey;
        }

        public void setCatNameKey(String catNameKey) {
            this.catNameKey = catNameKey;
        }

        public String getYearKey() {
            return yearKey;
        }

        public void setYearKey(String yearKey) {
            this.yearKey = yearKey;
        }

        public String getSeasonKey() {
            return seasonKey;
        }

        public void setSeasonKey(String seasonKey) {
            this.seasonKey = seasonKey;
        }

        public String getSuggestPriceKey() {
            return suggestPriceKey;
        }

        public void setSuggestPriceKey(String suggestPriceKey) {
            this.suggestPriceKey = suggestPriceKey;
        }

        public String getSuggestAmountKey() {
            return suggestAmountKey;
        }

        public void setSuggestAmountKey(String suggestAmountKey) {
            this.suggestAmountKey = suggestAmountKey;
        }

        /**
         * Returns the held list itself, so adding or removing rows through the result changes this
         * table.
         */
        public List<SpuPrinterInfo> getSpuList() {
            return spuList;
        }

        /**
         * Keeps the caller's list, so later edits to that list are seen here.
         */
        public void setSpuList(List<SpuPrinterInfo> spuList) {
            this.spuList = spuList;
        }

        /**
         * Gives back exactly the object that was set, with no conversion.
         */
        public Object getSizeNameMap() {
            return sizeNameMap;
        }

        public void setSizeNameMap(Object sizeNameMap) {
            this.sizeNameMap = sizeNameMap;
        }

        /**
         * Returns the stored list reference, or null if none was set.
         */
        public List<PrintSizeNameDtos> getPrintSizeNameDtos() {
            return printSizeNameDtos;
        }

        /**
         * Stores the reference as passed; null is accepted.
         */
        public void setPrintSizeNameDtos(List<PrintSizeNameDtos> printSizeNameDtos) {
            this.printSizeNameDtos = printSizeNameDtos;
        }


    }
}
