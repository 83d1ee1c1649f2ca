/*
 * Holds the user settings reply. The balance is read as getData().getUser().getCoins() and the
 * payout unit as getUser().getCurrency(); each object step is null when the reply leaves it out,
 * numbers default to 0 and mpayment to false. For a unit with coins 1000 and miniMount 5, a
 * balance of 2500 coins covers that unit twice.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * The user's settings: the coin balance and the currency that coins are paid out in.
 */
public class SettingModel implements Serializable {
    /**
     * Status code of the reply; 0 when the reply leaves it out.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            /**
             * The user's whole coin balance, kept apart from the unit's coins price below.
             */
            private int coins;
            private CurrencyBean currency;

            public int getCoins() {
                return coins;
            }

            public CurrencyBean getCurrency() {
                return currency;
            }

            /**
             * A payout unit: coins is its price in coins, miniMount its amount in the currency
             * named by symbol.
             */
            public static class CurrencyBean implements Serializable {
                /**
                 * Same name as the balance field above, but this one is the unit's price.
                 */
                private int coins;
                private int miniMount;
                private String symbol;
                /**
                 * True once this user has been paid out; the shop then offers no second withdrawal.
                 */
                private boolean mpayment;

                public int getCoins() {
                    return coins;
                }

                public int getMiniMount() {
                    return miniMount;
                }

                public String getSymbol() {
                    return symbol;
                }

                public boolean isMpayment() {
                    return mpayment;
                }
            }
        }
    }
}
