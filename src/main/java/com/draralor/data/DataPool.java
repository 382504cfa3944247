/*
 * Builds fixed option lists for the profile fields once per DataPool and hands them out through
 * one shared instance. Each list is made by options(), which numbers the names from "1" in the
 * order given. The lookups turn stored ids back into names. The lists can't be changed, so every
 * caller sees the same options in the same order.
 */
package com.draralor.data;

import android.content.Context;

import com.draralor.model.bean.IdNamePairBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The options of the profile fields (education, income, work ...): each an id ("1" upward, as
 * the profile stores it) and the name shown for it.
 */
public class DataPool {
    private static DataPool instance;

    /**
     * Order matters: an option's id is its position plus one. Inserting a name mid-list shifts the
     * ids of those after it and changes what stored profile ids mean, so new names go at the end.
     */
    private final List<IdNamePairBean> diplomas = options("High school", "College", "Bachelor", "Master", "Doctorate");
    private final List<IdNamePairBean> incomes = options("Under $1,000", "$1,000 - $3,000", "$3,000 - $5,000",
            "$5,000 - $10,000", "$10,000 - $20,000", "Over $20,000");
    private final List<IdNamePairBean> works = options("Student", "Office worker", "Engineer", "Teacher",
            "Medical worker", "Business owner", "Freelancer", "Other");
    private final List<IdNamePairBean> charms = options("Eyes", "Smile", "Hair", "Legs", "Voice", "Figure");
    private final List<IdNamePairBean> childStatuses = options("No children", "Children, living with me",
            "Children, not living with me");
    private final List<IdNamePairBean> likeTypes = options("Gentle", "Cheerful", "Mature", "Sporty", "Cute");
    private final List<IdNamePairBean> bloodTypes = options("A", "B", "AB", "O");
    private final List<IdNamePairBean> houseStatuses = options("With my family", "Renting", "Own home", "Dormitory");
    private final List<IdNamePairBean> parentsLiveWith = options("Yes", "No", "Open to it");
    private final List<IdNamePairBean> maritalStatuses = options("Single", "Divorced", "Widowed");
    private final List<IdNamePairBean> premaritalSexOptions = options("Yes", "No", "It depends");
    private final List<IdNamePairBean> longDistanceOptions = options("Yes", "No", "It depends");
    private final List<IdNamePairBean> dispositions = options("Kind", "Humorous", "Romantic", "Outgoing",
            "Quiet", "Honest", "Adventurous", "Caring");

    /**
     * Synchronized so concurrent first calls still build one pool; the context is not used.
     */
    public static synchronized DataPool getInstance(Context context) {
        if (instance == null) {
            instance = new DataPool();
        }
        return instance;
    }

    private static List<IdNamePairBean> options(String... names) {
        Gson gson = new Gson();
        List<IdNamePairBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            // 1-based string id: for bloodTypes, "A" gets "1" and "O" gets "4".
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("name", names[i]);
            // Gson fills the bean from the keys id and name, so those must stay the bean's JSON
            // field names.
            list.add(gson.fromJson(o, IdNamePairBean.class));
        }
        // Read-only because one list is shared by all callers; add or set throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }

    /** The name of option id in a list, or "" when the list has no such id. */
    public String getNameById(List<IdNamePairBean> list, String id) {
        // A null list or id falls through to the empty string. Ids are matched with equals, so
        // "01" does not find "1".
        if (list != null && id != null) {
            for (IdNamePairBean pair : list) {
                if (id.equals(pair.getId())) {
                    return pair.getName();
                }
            }
        }
        return "";
    }

    /** The names of the ids that the list has, in the ids' order. */
    public List<String> getNamesByIds(List<IdNamePairBean> list, List<String> ids) {
        List<String> names = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                String name = getNameById(list, id);
                // An unknown id gives "" and is skipped, as is an option whose name is empty;
                // duplicates stay. With maritalStatuses, ids ["2", "9", "2"] give ["Divorced",
                // "Divorced"].
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Each getter returns the same shared read-only list, not a copy.
     */
    public List<IdNamePairBean> getDiplomas() { return diplomas; }
    public List<IdNamePairBean> getIncomes() { return incomes; }
    public List<IdNamePairBean> getWorks() { return works; }
    public List<IdNamePairBean> getCharms() { return charms; }
    public List<IdNamePairBean> getChildStatuses() { return childStatuses; }
    public List<IdNamePairBean> getLikeTypes() { return likeTypes; }
    public List<IdNamePairBean> getBloodTypes() { return bloodTypes; }
    public List<IdNamePairBean> getHouseStatuses() { return houseStatuses; }
    public List<IdNamePairBean> getParentsLiveWith() { return parentsLiveWith; }
    public List<IdNamePairBean> getMaritalStatuses() { return maritalStatuses; }
    public List<IdNamePairBean> getPremaritalSexOptions() { return premaritalSexOptions; }
    public List<IdNamePairBean> getLongDistanceOptions() { return longDistanceOptions; }
    public List<IdNamePairBean> getDispositions() { return dispositions; }
}
