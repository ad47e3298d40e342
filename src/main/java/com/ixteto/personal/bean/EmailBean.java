package com.ixteto.personal.bean;

/**
 * Payload of EmailResetBean (a mail verify-code request); no field of it is read.
 */
public class EmailBean {
}
