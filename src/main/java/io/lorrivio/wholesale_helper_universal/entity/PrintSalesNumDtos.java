/*
 * One header cell of a colour's size breakdown: the size column's position, read from sizeOrder,
 * and the tag count for that size, kept as text.
 */
package io.lorrivio.wholesale_helper_universal.entity;

public class PrintSalesNumDtos {

    /**
     * 颜色分组维度，表头维度，顺序
     */
    private Integer sizeOrder;
    /**
     * 颜色分组维度，表头，当前尺码某颜色吊牌总数
     */
    private String salesNum;

    public Integer getSizeOrder() {
        return sizeOrder;
    }

    public void setSizeOrder(Integer sizeOrder) {
        this.sizeOrder = sizeOrder;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }
}
