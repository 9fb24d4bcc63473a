/*
 * Nested response holder: a list of PtindexBean, each carrying three lists of small beans with one
 * or two string fields apiece. There are no setters and no constructors with arguments, so values
 * arrive only by reflection, the way Gson fills beans elsewhere in this code. The field names must
 * therefore match the JSON keys exactly.
 */
package com.example.asus.shop.bean;

import java.util.List;

public class HomeData {
    private List<PtindexBean> ptindex;

    public List<PtindexBean> getPtindex() { return ptindex; }

    public static class PtindexBean {
        private List<KaimentcggBean> kaimentcgg;
        private List<KaimenBean> kaimen;
        private List<KaimenggBean> kaimengg;

        public List<KaimentcggBean> getKaimentcgg() { return kaimentcgg; }
        public List<KaimenBean> getKaimen() { return kaimen; }
        public List<KaimenggBean> getKaimengg() { return kaimengg; }

        public static class KaimentcggBean {
            private String kicon;

            public String getKicon() { return kicon; }
        }

        public static class KaimenBean {
            private String doorname;
            private String opentime;

            public String getDoorname() { return doorname; }
            public String getOpentime() { return opentime; }
        }

        public static class KaimenggBean {
            private String kmicon;

            public String getKmicon() { return kmicon; }
        }
    }
}
