package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Ulica {

    /**
     * This field has package access, unlike the others, so classes in this package can read it
     * without the getter. Gson maps it the same way either way.
     */
    @SerializedName("ulica")
    String ulica;


    @SerializedName("posta")
    private String posta;

    @SerializedName("mjesto")
    private String mjesto;

    /**
     * A missing key in the JSON leaves this long at 0, so 0 cannot be told apart from an absent
     * id.
     */
    @SerializedName("id_ulica")
    private long id_ulica;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("naselje")
    private String naselje;

    /**
     * Gson fills this from JSON like the rest, and a missing key leaves it false. The setter lets
     * the flag be changed in memory after parsing.
     */
    @SerializedName("selektirano")
    private boolean selektirano;


    /**
     * @return id_ulica
     */
    public long getId_ulica() {
        return id_ulica;
    }

    /**
     * @param id_ulica the id_ulica to set
     */
    public void setId_ulica(long id_ulica) {
        this.id_ulica = id_ulica;
    }

    /**
     * @return id_upravitelj
     */
    public long getId_upravitelj() {
        return id_upravitelj;
    }

    /**
     * @param id_upravitelj the id_upravitelj to set
     */
    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }


    /**
     * @return naselje
     */
    public String getNaselje() {
        return naselje;
    }

    /**
     * @param naselje the naselje to set
     */
    public void setNaselje(String naselje) {
        this.naselje = naselje;
    }

    /**
     * @return ulica
     */
    public String getUlica() {
        return ulica;
    }

    /**
     * @param ulica the ulica to set
     */
    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    /**
     * @return posta
     */
    public String getPosta() {
        return posta;
    }

    /**
     * @param posta the posta to set
     */
    public void setPosta(String posta) {
        this.posta = posta;
    }

    /**
     * @return mjesto
     */
    public String getMjesto() {
        return mjesto;
    }

    /**
     * @param mjesto the mjesto to set
     */
    public void setMjesto(String mjesto) {
        this.mjesto = mjesto;
    }

    /**
     * @return selektirano
     */
    public boolean isSelektirano() {
        return selektirano;
    }

    /**
     * @param selektirano the selektirano to set
     */
    public void setSelektirano(boolean selektirano) {
        this.selektirano = selektirano;
    }


}
