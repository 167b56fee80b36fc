/*
 * Plain data holder for printing one style's sales summary as a three-level tree: style totals at
 * the top, one SkcPrinterInfo per colour in skcList, and one SkuPrinterInfo per size inside each
 * colour's skuList. Each colour also carries its own PrintSalesNumDtos list, one entry per header
 * column, so a printed table can lay out sizes by sizeOrder under the header row in taberKeysList.
 * All counts are kept as strings and all amounts as MoneyInfo, so no arithmetic happens here, and
 * nothing checks that a level's totals match its children.
 */
package io.lorrivio.wholesale_helper_universal.entity;

import java.util.List;

public class SpuPrinterInfo {
    /**
     * 商品图片
     */
    private String picUrl;
    /**
     * 商品款号
     */
    private String spuCode;
    /**
     * 商品名称
     */
    private String spuName;
    /**
     * 子品牌名
     */
    private String childBrandName;
    /**
     * 吊牌金额
     */
    private MoneyInfo suggestPrice;
    /**
     * 商品分类名称
     */
    private String catName;
    /**
     * 商品年份
     */
    private String year;
    /**
     * 商品季节
     */
    private String season;
    /**
     * 求和:吊牌总数
     */
    private String salesNum;
    /**
     * 求和:退货总数
     */
    private String refundNum;
    /**
     * 平均:成交均价
     */
    private MoneyInfo preferentialAmount;
    /**
     * 求和:发货总数
     */
    private String sendNum;
    /**
     * 列表的表头集合
     */
    private List<String> taberKeysList;
    /**
     * Colour groups of this style, in whatever order the caller supplies; the list is held by
     * reference, not copied.
     */
    private List<SkcPrinterInfo> skcList;

    /**
     * Nothing is filled in, so every field, the two lists included, starts null and readers of any
     * getter must allow for that.
     */
    public SpuPrinterInfo() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getChildBrandName() {
        return childBrandName;
    }

    public void setChildBrandName(String childBrandName) {
        this.childBrandName = childBrandName;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public MoneyInfo getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(MoneyInfo preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public List<SkcPrinterInfo> getSkcList() {
        return skcList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change what this object
     * reports.
     */
    public void setSkcList(List<SkcPrinterInfo> skcList) {
        this.skcList = skcList;
    }

    public List<String> getTaberKeysList() {
        return taberKeysList;
    }

    /**
     * Kept by reference like skcList; its order is the column order a reader will get back.
     */
    public void setTaberKeysList(List<String> taberKeysList) {
        this.taberKeysList = taberKeysList;
    }

    /**
     * Non-static inner class: every instance belongs to an enclosing SpuPrinterInfo and is created
     * through it, as in spu.new SkcPrinterInfo(), and code that builds instances reflectively
     * needs that outer instance as well. It holds one colour's totals across its sizes, plus the
     * per-size rows and header cells.
     */
    public class SkcPrinterInfo {
        /**
         * 颜色名
         */
        private String colorName;
        /**
         * 当前颜色所有sku的吊牌总数
         */
        private String salesNum;
        /**
         * 当前颜色所有sku的退货总数
         */
        private String refundNum;
        /**
         * 当前颜色所有sku的成交均价
         */
        private MoneyInfo preferentialPrice;
        /**
         * 当前颜色所有sku的成交金额
         */
        private MoneyInfo preferentialAmount;
        /**
         * 当前颜色所有sku的吊牌总额
         */
        private MoneyInfo suggestAmount;

        /**
         * 颜色分组维度，表头维度集合
         */
        private List<PrintSalesNumDtos> printSalesNumDtos;
        /**
         * One entry per size of this colour, held by reference like the other lists.
         */
        private List<SkuPrinterInfo> skuList;

        /**
         * Leaves every field null, as the outer constructor does.
         */
        public SkcPrinterInfo() {
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getSalesNum() {
            return salesNum;
        }

        public void setSalesNum(String salesNum) {
            this.salesNum = salesNum;
        }

        public String getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(String refundNum) {
            this.refundNum = refundNum;
        }

        public MoneyInfo getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(MoneyInfo preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public MoneyInfo getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(MoneyInfo preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public MoneyInfo getSuggestAmount() {
            return suggestAmount;
        }

        public void setSuggestAmount(MoneyInfo suggestAmount) {
            this.suggestAmount = suggestAmount;
        }

        public List<PrintSalesNumDtos> getPrintSalesNumDtos() {
            return printSalesNumDtos;
        }

        /**
         * Entries are not sorted here; a reader wanting header order sorts by sizeOrder itself.
         */
        public void setPrintSalesNumDtos(List<PrintSalesNumDtos> printSalesNumDtos) {
            this.printSalesNumDtos = printSalesNumDtos;
        }

        public List<SkuPrinterInfo> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuPrinterInfo> skuList) {
            this.skuList = skuList;
        }
    }

    /**
     * Also a non-static inner class, so instances need an enclosing SpuPrinterInfo, as in spu.new
     * SkuPrinterInfo(), even though they sit in a colour's skuList. One size of one colour,
     * identified by skuCode and sizeName; unlike SkcPrinterInfo it carries its own sendNum.
     */
    public class SkuPrinterInfo {
        /**
         * sku码
         */
        private String skuCode;
        /**
         * 商品尺码
         */
        private String sizeName;
        /**
         * 吊牌总数
         */
        private String salesNum;
        /**
         * 退货总数
         */
        private String refundNum;
        /**
         * 发货总计
         */
        private String sendNum;
        /**
         * 成交均价
         */
        private MoneyInfo preferentialPrice;
        /**
         * 成交金额
         */
        private MoneyInfo preferentialAmount;
        /**
         * 吊牌总额
         */
        private MoneyInfo suggestAmount;

        /**
         * No-arg constructor; all fields, the MoneyInfo ones included, start null.
         */
        public SkuPrinterInfo() {
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getSalesNum() {
            return salesNum;
        }

        public void setSalesNum(String salesNum) {
            this.salesNum = salesNum;
        }

        public String getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(String refundNum) {
            this.refundNum = refundNum;
        }

        public MoneyInfo getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(MoneyInfo preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public MoneyInfo getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(MoneyInfo preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public String getSendNum() {
            return sendNum;
        }

        public void setSendNum(String sendNum) {
            this.sendNum = sendNum;
        }

        public MoneyInfo getSuggestAmount() {
            return suggestAmount;
        }

        public void setSuggestAmount(MoneyInfo suggestAmount) {
            this.suggestAmount = suggestAmount;
        }

    }

}
