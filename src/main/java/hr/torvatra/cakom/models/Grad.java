/*
 * Gson maps the JSON keys id_grad and naziv onto these private fields, which are reached only
 * through the plain getters and setters.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * A town to pick the companies of.
 */
public class Grad {

    /**
     * Gson fills the field straight from the annotated key, so renaming the field does not change
     * the JSON.
     */
    @SerializedName("id_grad")
    private long id_grad;

    @SerializedName("naziv")
    private String naziv;


    public long getId_grad() {
        return id_grad;
    }

    public void setId_grad(long id_grad) {
        this.id_grad = id_grad;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }
}
