package com.example.asus.shop.bean;

import java.util.List;

public class HomeData {
    private List<PtindexBean> ptindex;

    public List<PtindexBean> getPtindex() { return ptindex; }
    public void setPtindex(List<PtindexBean> ptindex) { this.ptindex = ptindex; }

    public static class PtindexBean {
        private List<KaimentcggBean> kaimentcgg;
        private List<KaimenBean> kaimen;
        private List<KaimenggBean> kaimengg;

        public List<KaimentcggBean> getKaimentcgg() { return kaimentcgg; }
        public void setKaimentcgg(List<KaimentcggBean> kaimentcgg) { this.kaimentcgg = kaimentcgg; }
        public List<KaimenBean> getKaimen() { return kaimen; }
        public void setKaimen(List<KaimenBean> kaimen) { this.kaimen = kaimen; }
        public List<KaimenggBean> getKaimengg() { return kaimengg; }
        public void setKaimengg(List<KaimenggBean> kaimengg) { this.kaimengg = kaimengg; }

        public static class KaimentcggBean {
            private String kicon;

            public String getKicon() { return kicon; }
            public void setKicon(String kicon) { this.kicon = kicon; }
        }

        public static class KaimenBean {
            private String doorname;
            private String opentime;

            public String getDoorname() { return doorname; }
            public void setDoorname(String doorname) { this.doorname = doorname; }
            public String getOpentime() { return opentime; }
            public void setOpentime(String opentime) { this.opentime = opentime; }
        }

        public static class KaimenggBean {
            private String kmicon;

            public String getKmicon() { return kmicon; }
            public void setKmicon(String kmicon) { this.kmicon = kmicon; }
        }
    }
}
