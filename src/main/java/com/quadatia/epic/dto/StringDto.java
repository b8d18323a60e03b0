/*
 * Status result that carries a string, with setters that return this for chaining and a method
 * that copies another instance.
 */
package com.quadatia.epic.dto;

import app.util.format.FormatUtils;

public class StringDto extends BasicDto {

  public String data;

  public StringDto() {}

  public StringDto(BasicDto.Status status) {
    this(status, null);
  }

  public StringDto(BasicDto.Status status, String data) {
    super(status);
    this.data = data;
  }

  public String getData() {
    return this.data;
  }

  /**
   * Takes status and string from other by assignment; a null other throws NullPointerException.
   */
  public StringDto set(StringDto other) {
    this.status = other.status;
    this.data = other.data;
    return this;
  }

  public StringDto setData(String data) {
    this.data = data;
    return this;
  }

  /**
   * Overridden only to narrow the return type, so chained calls keep a StringDto.
   */
  @Override
  public StringDto setStatus(BasicDto.Status status) {
    return (StringDto) super.setStatus(status);
  }

  @Override
  public String toString() {
    return FormatUtils.finish(
        FormatUtils.newStringBuilder("StringDto{ status=")
            .append(this.status)
            .append(", data="),
        this.data,
        " }");
  }
}
