/*
 * Response that carries only the status from BasicDto and prints that status in toString.
 */
package com.quadatia.epic.atom.dto;

import com.quadatia.epic.dto.BasicDto;

public class AtomResp extends BasicDto {

    public AtomResp() {}

    public AtomResp(BasicDto.Status status) {
        super(status);
    }

    @Override
    public String toString () {
        // Prints the status through its own toString, or null when unset.
        return new StringBuilder().append("AtomResp{ status=")
                                 .append(status)
                                 .append(" }")
                                 .toString();
    }
}
