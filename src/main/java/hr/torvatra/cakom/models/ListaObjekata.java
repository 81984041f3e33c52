/*
 * Bundles three lists, one untyped and two typed, that are set and read separately. No list is
 * created here, so each getter returns null until its setter is called, and each setter stores the
 * caller's list itself rather than a copy; the accessors for popisVreca are named getPopisRVreca
 * and setPopisRVreca.
 */
package hr.torvatra.cakom.models;

import java.util.ArrayList;

public class ListaObjekata {
    ArrayList<Object> popis;
    ArrayList<Reciklaza_stavke> popisReciklaza;
    ArrayList<Otpad_vrece_stavke> popisVreca;

    public ArrayList<Object> getPopis() {
        return popis;
    }

    public void setPopis(ArrayList<Object> popis) {
        this.popis = popis;
    }

    public ArrayList<Reciklaza_stavke> getPopisReciklaza() {
        return popisReciklaza;
    }

    public void setPopisReciklaza(ArrayList<Reciklaza_stavke> popis) {
        this.popisReciklaza = popis;
    }

    public ArrayList<Otpad_vrece_stavke> getPopisRVreca() {
        return popisVreca;
    }

    public void setPopisRVreca(ArrayList<Otpad_vrece_stavke> popis) {
        this.popisVreca = popis;
    }

}
