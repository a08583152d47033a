/*
 * Wraps a list of marquee entries, each with an order number, a main title and a subtitle, as
 * Serializable beans with plain accessors.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class MarqueeBean implements Serializable{


    /**
     * Null until set. Nothing here sorts the list, so callers that need it in Order sequence must
     * sort it themselves.
     */
    private List<LstACTMarqueeBean> lstACTMarquee;

    public List<LstACTMarqueeBean> getLstACTMarquee() {
        return lstACTMarquee;
    }

    public void setLstACTMarquee(List<LstACTMarqueeBean> lstACTMarquee) {
        this.lstACTMarquee = lstACTMarquee;
    }

    public static class LstACTMarqueeBean implements Serializable{


        /**
         * Order : 1
         * MainTitle :
         * SubTitle :fdgh
         */

        private int Order;
        private String MainTitle;
        private String SubTitle;

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public String getMainTitle() {
            return MainTitle;
        }

        public void setMainTitle(String MainTitle) {
            this.MainTitle = MainTitle;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }
    }
}
