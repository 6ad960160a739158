/*
 * Mutable fluent holder for a resource's id, path, data, thumbnail, hash string, enabled flag,
 * signature, type, extension and content. Every setter stores its argument unchecked and returns
 * this, so calls can be chained. Nothing is validated, combined or turned into another object.
 */
package com.cytavel.map.maps.model;

public class ResourceBuilder {

  private String id = null;

  private byte[] data = null;

  private String path = null;

  private byte[] thumbnail = null;

  private String md5 = null;

  /**
   * This is the only field with a non-null default: a new builder counts as enabled until
   * setEnabled(false) is called.
   */
  private boolean enabled = true;

  private byte[] signature = null;

  private String type = null;

  private String extension = null;

  private byte[] content = null;

  public String getId() {
    return id;
  }

  public ResourceBuilder setId(String id) {
    this.id = id;
    return this;
  }

  public String getPath() {
    return path;
  }

  public ResourceBuilder setPath(String path) {
    this.path = path;
    return this;
  }

  public byte[] getData() {
    return data;
  }

  /**
   * Byte arrays are stored by reference, so later changes to the caller's array show through the
   * matching getter.
   */
  public ResourceBuilder setData(byte[] data) {
    this.data = data;
    return this;
  }

  public byte[] getThumbnail() {
    return thumbnail;
  }

  public ResourceBuilder setThumbnail(byte[] thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

  public String getMd5() {
    return md5;
  }

  public ResourceBuilder setMd5(String md5) {
    this.md5 = md5;
    return this;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ResourceBuilder setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  public byte[] getSignature() {
    return signature;
  }

  public ResourceBuilder setSignature(byte[] signature) {
    this.signature = signature;
    return this;
  }

  public String getType() {
    return type;
  }

  public ResourceBuilder setType(String type) {
    this.type = type;
    return this;
  }

  public String getExtension() {
    return extension;
  }

  public ResourceBuilder setExtension(String extension) {
    this.extension = extension;
    return this;
  }

  public byte[] getContent() {
    return content;
  }

  public ResourceBuilder setContent(byte[] content) {
    this.content = content;
    return this;
  }

}
