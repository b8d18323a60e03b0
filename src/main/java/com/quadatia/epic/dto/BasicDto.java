/*
 * Base result object that carries only an ok or error status; BytesDto and StringDto extend it
 * with a payload.
 */
package com.quadatia.epic.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.util.format.FormatUtils;

public class BasicDto {

  public BasicDto.Status status;

  public BasicDto() {}

  public BasicDto(Status status) {
    this.status = status;
  }

  public BasicDto.Status getStatus() {
    return this.status;
  }

  /**
   * A null status counts as neither error nor ok; JsonIgnore keeps these derived flags out of
   * serialized JSON.
   */
  @JsonIgnore
  public boolean isError() {
    return BasicDto.Status.error == this.status;
  }

  @JsonIgnore
  public boolean isOk() {
    return BasicDto.Status.ok == this.status;
  }

  public BasicDto setStatus(BasicDto.Status status) {
    this.status = status;
    return this;
  }

  @Override
  public String toString() {
    return FormatUtils.newStringBuilder("BasicDto{ status=")
        .append(this.status)
        .append(" }")
        .toString();
  }

  public enum Status {
    ok,
    error
  }
}
