/*
 * Data holder for one vocabulary word whose four display strings WordAdapter binds to a row. id
 * has a setter but no getter, so it cannot be read back through this class.
 */
package com.telvadex.hsktest.model;

// mot tu vung
public class Word {
    private String id;
    private String title;
    private String phien_am;
    // nghia cua tu (cot English)
    private String nghia_tieng_viet;
    private String loai_tu;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhien_am() {
        return phien_am;
    }

    public void setPhien_am(String phien_am) {
        this.phien_am = phien_am;
    }

    public String getNghia_tieng_viet() {
        return nghia_tieng_viet;
    }

    public void setNghia_tieng_viet(String nghia_tieng_viet) {
        this.nghia_tieng_viet = nghia_tieng_viet;
    }

    public String getLoai_tu() {
        return loai_tu;
    }

    public void setLoai_tu(String loai_tu) {
        this.loai_tu = loai_tu;
    }
}
