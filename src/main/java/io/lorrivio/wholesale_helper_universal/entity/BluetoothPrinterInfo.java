/*
 * Describes one Bluetooth printer as six String fields, each with a getter and setter that store
 * and return the value as given. Every field, type included, is text, so unset fields read null
 * and any code values must be parsed by the caller.
 */
package io.lorrivio.wholesale_helper_universal.entity;

public class BluetoothPrinterInfo {
    private String name;
    private String address;
    private String bindType;
    private String connectType;
    private String bindName;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
