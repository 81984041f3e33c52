/*
 * Plain holder for one selectable row, with a naziv, an objasnjenje, a selection flag and an int
 * redni. It has no Gson annotations, so any JSON mapping uses the Java field names. With no
 * constructor, a new object starts with null strings, false and 0.
 */
package hr.torvatra.cakom.models;

public class Glomazni_stavke {
       String naziv;
       String  objasnjenje;
    boolean selektirano;
       int redni;

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getObjasnjenje() {
        return objasnjenje;
    }

    public void setObjasnjenje(String objasnjenje) {
        this.objasnjenje = objasnjenje;
    }



    public boolean isSelektirano() {
        return selektirano;
    }

    public void setSelektirano(boolean selektirano) {
        this.selektirano = selektirano;
    }

    public int getRedni() {
        return redni;
    }

    public void setRedni(int redni) {
        this.redni = redni;
    }
}
