/*
 * Reply wrapper whose onBoardConsumerRs holds the consumer's name and balance, with the balance
 * kept as text rather than a number.
 */
package com.allenex.easypay.models.response;

public class OnBoardConsumerRes {

    public OnBoardConsumerRs onBoardConsumerRs;

    public class OnBoardConsumerRs {
        private String consumerName;
        private String balance;

        public String getConsumerName() {
            return consumerName;
        }

        public String getBalance() {
            return balance;
        }
    }
}
