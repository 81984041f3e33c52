package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of waste in the schedule: id_otpad 1 to 5 matches vrsta_1 … vrsta_5 of
 * Raspored_odvoza_datum; title and subtitle are the two lines of its spinner row.
 */
public class Otpad {

    @SerializedName("id_otpad")
    private int id_otpad;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;


    public Otpad(int id_otpad, String title, String subtitle) {
        this.id_otpad = id_otpad;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getId_otpad() {
        return id_otpad;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
