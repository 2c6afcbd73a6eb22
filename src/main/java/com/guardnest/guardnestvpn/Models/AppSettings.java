/*
 * A plain data holder filled from the settings JSON: AdConfigProvider hands the stored text to
 * Gson, which sets the fields directly by reflection, so the setters play no part in filling it.
 * Each JSON key must match a field name exactly, including the spelling interstital; after a
 * rename, the field silently stays at its default. When a key is absent the string fields stay
 * null, and the long and int fields stay 0.
 */
package com.guardnest.guardnestvpn.Models;

/** The app settings that the API server sends, stored as JSON under APP_SETTINGS. */
public class AppSettings {
    private String app_name;
    private String app_email;
    private String app_author;
    private String app_contact;
    private String app_website;
    private String app_developed_by;
    private String app_description;
    private String app_privacy_policy;
    /**
     * publisher_id and the three ad unit ids below are stored exactly as sent, with no validation;
     * publisher_id has a setter but no getter.
     */
    private String publisher_id;
    private String interstital_ad_id;
    private String banner_ad_id;
    private String native_ad_id;
    /**
     * All forced-update fields are strings; Gson turns a JSON number into its text, so a version
     * code sent as 12 arrives as "12" and has to be compared as text or parsed by the reader.
     */
    private String force_update;
    private String force_title;
    private String force_message;
    private String force_yes_button;
    private String force_no_button;
    private String force_apk_link;
    private String app_version;
    private String force_version_code;
    /**
     * The three ad switches are strings too; AdConfigProvider counts interstital_ad as on only
     * when it equals "1", so a JSON 1 becomes "1" and is on, while 1.0 becomes "1.0" and is off.
     */
    private String banner_ad;
    private String interstital_ad;
    private String native_ad;
    /**
     * Gson accepts a number or a numeric string here, so 60 and "60" both give 60; a non-numeric
     * string such as "abc" makes fromJson throw JsonSyntaxException, which propagates out of
     * AdConfigProvider.getConfig.
     */
    private long initial_time;
    private long increment_time;
    private String sha256key;
    private String appLink;
    /**
     * Stays 0 when the key is missing, like initial_time and increment_time, so readers cannot
     * tell an absent value from an explicit 0.
     */
    private int killTimer;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_email(String app_email) {
        this.app_email = app_email;
    }

    public void setApp_author(String app_author) {
        this.app_author = app_author;
    }

    public void setApp_contact(String app_contact) {
        this.app_contact = app_contact;
    }

    public void setApp_website(String app_website) {
        this.app_website = app_website;
    }

    public void setApp_developed_by(String app_developed_by) {
        this.app_developed_by = app_developed_by;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public void setApp_privacy_policy(String app_privacy_policy) {
        this.app_privacy_policy = app_privacy_policy;
    }

    public void setPublisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getInterstital_ad_id() {
        return interstital_ad_id;
    }

    public void setInterstital_ad_id(String interstital_ad_id) {
        this.interstital_ad_id = interstital_ad_id;
    }

    public String getBanner_ad_id() {
        return banner_ad_id;
    }

    public void setBanner_ad_id(String banner_ad_id) {
        this.banner_ad_id = banner_ad_id;
    }

    public String getNative_ad_id() {
        return native_ad_id;
    }

    public void setNative_ad_id(String native_ad_id) {
        this.native_ad_id = native_ad_id;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getForce_title() {
        return force_title;
    }

    public void setForce_title(String force_title) {
        this.force_title = force_title;
    }

    public String getForce_message() {
        return force_message;
    }

    public void setForce_message(String force_message) {
        this.force_message = force_message;
    }

    public String getForce_yes_button() {
        return force_yes_button;
    }

    public void setForce_yes_button(String force_yes_button) {
        this.force_yes_button = force_yes_button;
    }

    public String getForce_no_button() {
        return force_no_button;
    }

    public void setForce_no_button(String force_no_button) {
        this.force_no_button = force_no_button;
    }

    public String getForce_apk_link() {
        return force_apk_link;
    }

    public void setForce_apk_link(String force_apk_link) {
        this.force_apk_link = force_apk_link;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getForce_version_code() {
        return force_version_code;
    }

    public void setForce_version_code(String force_version_code) {
        this.force_version_code = force_version_code;
    }

    public String getBanner_ad() {
        return banner_ad;
    }

    public void setBanner_ad(String banner_ad) {
        this.banner_ad = banner_ad;
    }

    public String getInterstital_ad() {
        return interstital_ad;
    }

    public void setInterstital_ad(String interstital_ad) {
        this.interstital_ad = interstital_ad;
    }

    public void setNative_ad(String native_ad) {
        this.native_ad = native_ad;
    }

    public long getInitial_time() {
        return initial_time;
    }

    public void setInitial_time(long initial_time) {
        this.initial_time = initial_time;
    }

    public long getIncrement_time() {
        return increment_time;
    }

    public void setIncrement_time(long increment_time) {
        this.increment_time = increment_time;
    }

    public String getSha256key() {
        return sha256key;
    }

    public void setSha256key(String sha256key) {
        this.sha256key = sha256key;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public int getKillTimer() {
        return killTimer;
    }

    public void setKillTimer(int killTimer) {
        this.killTimer = killTimer;
    }
}
