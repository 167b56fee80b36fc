package io.lorrivio.wholesale_helper_universal.entity;

import java.util.List;

/**
 * One size column group of the size-horizontal table: its order and the size names it holds.
 */
public class PrintSizeNameDtos {

    private Integer sizeOrder;
    private List<String> sizeNames;

    public Integer getSizeOrder() {
        return sizeOrder;
    }

    public void setSizeOrder(Integer sizeOrder) {
        this.sizeOrder = sizeOrder;
    }

    public List<String> getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(List<String> sizeNames) {
        this.sizeNames = sizeNames;
    }
}
