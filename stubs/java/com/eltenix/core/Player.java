// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves:
// the active player's card, kept on the device for this process and sent nowhere.
package com.eltenix.core;

import com.eltenix.core.data.consts.Gender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player {
    private final Map<String, Object> userData = new HashMap<>();
    private String email = "";
    private String name = "";
    private String photo = "";
    private String phone = "";
    private int age;
    private boolean cheater;
    private Gender gender = Gender.Unknown;

    public synchronized void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public synchronized void unsetUserData(String key) {
        userData.remove(key);
    }

    public synchronized void unsetUserData(List<String> keys) {
        for (String key : keys) {
            userData.remove(key);
        }
    }

    public synchronized void increment(String key, long value) {
        Object old = userData.get(key);
        userData.put(key, (old instanceof Number ? ((Number) old).longValue() : 0L) + value);
    }

    public synchronized void increment(String key, double value) {
        Object old = userData.get(key);
        userData.put(key, (old instanceof Number ? ((Number) old).doubleValue() : 0.0) + value);
    }

    public synchronized void clearUserData() {
        userData.clear();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isCheater() {
        return cheater;
    }

    public void setCheater(boolean cheater) {
        this.cheater = cheater;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
