/*
 * Data holder for one test question with fourteen string fields, including stt and status, so
 * values that look numeric are kept as text. Every field has a setter, but only id, audio and
 * dap_an have getters, so those three are the only values other classes can read back from it.
 * Nothing here checks or converts what is set.
 */
package com.telvadex.hsktest.model;

// mot cau hoi cua de thi
public class Question {
    private String id;
    private String danh_muc;
    private String dang_cau_hoi;
    private String cau_hoi_cha;
    private String cau_hoi;
    private String audio;
    private String answer_a;
    private String answer_b;
    private String answer_c;
    private String answer_d;
    private String dap_an;
    private String giai_thich;
    private String stt;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDanh_muc(String danh_muc) {
        this.danh_muc = danh_muc;
    }

    public void setDang_cau_hoi(String dang_cau_hoi) {
        this.dang_cau_hoi = dang_cau_hoi;
    }


    public void setCau_hoi_cha(String cau_hoi_cha) {
        this.cau_hoi_cha = cau_hoi_cha;
    }


    public void setCau_hoi(String cau_hoi) {
        this.cau_hoi = cau_hoi;
    }

    /**
     * Returned exactly as stored; this class does not turn it into a path or address.
     */
    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }


    public void setAnswer_a(String answer_a) {
        this.answer_a = answer_a;
    }

    public void setAnswer_b(String answer_b) {
        this.answer_b = answer_b;
    }

    public void setAnswer_c(String answer_c) {
        this.answer_c = answer_c;
    }

    public void setAnswer_d(String answer_d) {
        this.answer_d = answer_d;
    }

    /**
     * Returned as the raw string that was set, so any comparison with a chosen answer is a string
     * comparison done by the caller.
     */
    public String getDap_an() {
        return dap_an;
    }

    public void setDap_an(String dap_an) {
        this.dap_an = dap_an;
    }


    public void setGiai_thich(String giai_thich) {
        this.giai_thich = giai_thich;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
