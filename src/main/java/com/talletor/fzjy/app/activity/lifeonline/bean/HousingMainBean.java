package com.talletor.fzjy.app.activity.lifeonline.bean;

/**
 * A housing (rent/sell) post: the same fields as a craftsman post (and the same CommentBean).
 */
public class HousingMainBean extends CrafterMainBean {
}
