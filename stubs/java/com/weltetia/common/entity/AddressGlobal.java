// Stand-in for the host app's current delivery address bean (province, city, area and town ids).
package com.weltetia.common.entity;

public class AddressGlobal {
    private final int idProvince;
    private final int idCity;
    private final int idArea;
    private final int idTown;

    public AddressGlobal(int idProvince, int idCity, int idArea, int idTown) {
        this.idProvince = idProvince;
        this.idCity = idCity;
        this.idArea = idArea;
        this.idTown = idTown;
    }

    public int getIdProvince() {
        return idProvince;
    }

    public int getIdCity() {
        return idCity;
    }

    public int getIdArea() {
        return idArea;
    }

    public int getIdTown() {
        return idTown;
    }
}
