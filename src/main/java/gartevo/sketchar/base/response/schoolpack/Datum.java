/*
 * Holds one record of a JSON response, filled by Gson through the SerializedName keys: the
 * timestamps stay raw strings, alongside a flag, a numeric id, a product id and a list of product
 * strings. The getters and setters only read and write the fields, with no checks or conversion.
 */
package gartevo.sketchar.base.response.schoolpack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * When the JSON lacks these keys, enable stays false and id stays 0.
     */
    @SerializedName("enable")
    @Expose
    private boolean enable;
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("products")
    @Expose
    private List<String> products = null;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
