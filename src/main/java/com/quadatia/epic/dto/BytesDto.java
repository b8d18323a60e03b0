/*
 * Status result that carries a byte array; its setters return this for chaining, and toString
 * prints the bytes as a list, or null when there is no array.
 */
package com.quadatia.epic.dto;

import app.util.format.FormatUtils;

import java.util.Arrays;

public class BytesDto extends BasicDto {

  public byte[] data;

  public BytesDto() {}

  public BytesDto(BasicDto.Status status) {
    this(status, null);
  }

  public BytesDto(BasicDto.Status status, byte[] data) {
    super(status);
    this.data = data;
  }

  public byte[] getData() {
    return this.data;
  }

  /**
   * Copies the array reference, not its contents, so both objects share one array afterwards.
   */
  public BytesDto set(BytesDto other) {
    this.status = other.status;
    this.data = other.data;
    return this;
  }

  public BytesDto setData(byte[] data) {
    this.data = data;
    return this;
  }

  /**
   * Overridden only to narrow the return type, so chained calls keep a BytesDto.
   */
  @Override
  public BytesDto setStatus(BasicDto.Status status) {
    return (BytesDto) super.setStatus(status);
  }

  @Override
  public String toString() {
    return FormatUtils.newStringBuilder("BytesDto{ status=")
        .append(this.status)
        .append(", data=")
        .append(Arrays.toString(this.data))
        .append(" }")
        .toString();
  }
}
