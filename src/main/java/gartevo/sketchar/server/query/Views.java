/*
 * Gson body listing viewed entry ids and media ids, built up through addEntry and addMedia on
 * lists that start empty.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Views {

    @SerializedName("entry_ids")
    @Expose
    private ArrayList<Long> entries = new ArrayList<Long>();
    @SerializedName("media_ids")
    @Expose
    private ArrayList<Long> medias = new ArrayList<Long>();

    /**
     * Duplicates and null ids are appended as given, with no de-duplication.
     */
    public void addEntry(Long id) {
        entries.add(id);
    }

    public void addMedia(Long id) {
        medias.add(id);
    }

    /**
     * Returns the internal list itself, so a caller's changes show up in this object.
     */
    public ArrayList<Long> getEntries() {
        return entries;
    }

    public ArrayList<Long> getMedias() {
        return medias;
    }

    /**
     * Passing null here makes a later addEntry throw NullPointerException; setMedias behaves the
     * same for addMedia.
     */
    public void setEntries(ArrayList<Long> entries) {
        this.entries = entries;
    }

    public void setMedias(ArrayList<Long> medias) {
        this.medias = medias;
    }

}
