/*
 * Wraps one OTPAuthRq instance, created at construction under a field also named OTPAuthRq.
 */
package com.allenex.easypay.models.request;

public class OTPRq {

        public OTPAuthRq OTPAuthRq= new OTPAuthRq();

}
