/*
 * Carries a user name, a password, a product id and a product key together as plain fields, with
 * no checks or conversions.
 */
package com.ai.bss.resource.spec.dto;

public class ProductKeyDto {

    private String userName;
    /**
     * The password is kept as a plain String field, and its getter returns it as is.
     */
    private String passWord;
    private Long productId;
    private String productKey;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

}
