/*
 * Carries a manager id and an int waste type as a Gson-mapped pair; both stay 0 when the JSON
 * omits them, and no range is enforced on the type.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Raspored_otpad_mob {

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("tip_otpada")
    private int tip_otpada;

    public Raspored_otpad_mob() {
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public int getTip_otpada() {
        return tip_otpada;
    }

    public void setTip_otpada(int tip_otpada) {
        this.tip_otpada = tip_otpada;
    }
}
