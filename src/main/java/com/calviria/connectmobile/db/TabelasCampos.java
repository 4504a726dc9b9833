/*
 * Holds the local database schema as two fixed lists of plain strings: getTabelas names fifteen
 * tables, and getCampos describes each column as "table.column TYPE". The two lists agree. Every
 * table named by getTabelas has at least one column entry, and every column entry's prefix is one
 * of those fifteen names. The column entries are also grouped by table in the same order as
 * getTabelas. Both methods are static, keep no state and build a new ArrayList on each call, so a
 * caller can change a result without affecting what the next call returns.
 */
package com.calviria.connectmobile.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; each call rebuilds its list from string literals.
 */
public class TabelasCampos {

        /**
         * Gives fifteen names in the order they are added, parametros first and bkpovp last; a
         * table added here also needs its column entries in getCampos to keep the two lists
         * matching.
         */
        public static List<String> getTabelas() {
            List<String> tabelas = new ArrayList<>();
            tabelas.add("parametros");
            tabelas.add("registro");
            tabelas.add("cadperemp");
            tabelas.add("cadusu");
            tabelas.add("cadven");
            tabelas.add("cadcli");
            tabelas.add("cadpro");
            tabelas.add("cadprccli");
            tabelas.add("cadcond");
            tabelas.add("ovp");
            tabelas.add("detovp");
            tabelas.add("cadtipnf");
            tabelas.add("arqrec");
            tabelas.add("detmovest");
            tabelas.add("bkpovp");

            // The list is returned unsorted, so insertion order is the order the caller sees.
            return tabelas;
        }

        /**
         * Each entry has three parts. The table comes before the dot, the column sits between the
         * dot and the first space, and the rest is the type. For example, "cadven.vfretekg DOUBLE"
         * gives table cadven, column vfretekg and type DOUBLE. The types used are INT, DOUBLE,
         * TEXT and STRING with a length in parentheses.
         */
        public static List<String> getCampos() {
            List<String> campos = new ArrayList<>();

            // parametros has just a numeric qtd and a json column of type TEXT, which has no
            // length.
            campos.add("parametros.qtd DOUBLE");
            campos.add("parametros.json TEXT");

            // Here the length follows STRING directly, as in STRING(40), while most later tables
            // write STRING (30) with a space; both spellings appear and the type text is kept
            // exactly as written.
            campos.add("registro.licenca STRING(40)");
            campos.add("registro.ativo STRING(1)");
            campos.add("registro.data_trava STRING(10)");
            campos.add("registro.limitar_prcmin STRING(1)");
            campos.add("registro.tab_preco_header STRING(1)");
            campos.add("registro.tab_preco_detail STRING(1)");
            campos.add("registro.versao STRING(10)");
            campos.add("registro.agrupa_produtos STRING(1)");
            campos.add("registro.router STRING(255)");
            campos.add("registro.order_cadcli STRING(200)");
            campos.add("registro.order_cadpro STRING(200)");
            campos.add("registro.swprod INT");
            campos.add("registro.icodcli INT");
            campos.add("registro.icodcond INT");
            campos.add("registro.utiliza_fantasia STRING(1)");
            campos.add("registro.seleciona_qtd STRING(1)");

            // cadperemp and the tables cadven, cadcli, cadpro, cadprccli, cadcond, ovp, cadtipnf,
            // arqrec and detmovest all start with the same icodemp INT column.
            campos.add("cadperemp.icodemp INT");
            campos.add("cadperemp.icodcli INT");
            campos.add("cadperemp.ccnpj STRING (30)");
            campos.add("cadperemp.cinsest STRING (30)");
            campos.add("cadperemp.cinsmun STRING (30)");
            campos.add("cadperemp.cnome STRING (200)");
            campos.add("cadperemp.cnomefan STRING (200)");
            campos.add("cadperemp.cfone1 STRING (30)");
            campos.add("cadperemp.cfone2 STRING (30)");
            campos.add("cadperemp.cendereco STRING (200)");
            campos.add("cadperemp.cnumero STRING (10)");
            campos.add("cadperemp.cbairro STRING (200)");
            campos.add("cadperemp.ccep STRING (9)");
            campos.add("cadperemp.ccidade STRING (200)");
            campos.add("cadperemp.cestado STRING (2)");
            campos.add("cadperemp.cmsgestoque STRING (1)");

            campos.add("cadusu.icodusu INT");
            campos.add("cadusu.cnomeusu STRING (50)");
            campos.add("cadusu.lorc STRING (1)");
            campos.add("cadusu.lven STRING (1)");
            campos.add("cadusu.lped STRING (1)");

            campos.add("cadven.icodemp INT");
            campos.add("cadven.icodven INT");
            campos.add("cadven.cnomeven STRING (50)");
            campos.add("cadven.lalterapreco STRING (1)");
            campos.add("cadven.vfretekg DOUBLE");

            // cadcli repeats one block of address columns three times, with the suffixes res, cob
            // and ent. Each block has endereco, numero, comple, bairro, cep, cidade and estado,
            // with cep 9 characters wide and estado 2 in every block.
            campos.add("cadcli.icodemp INT");
            campos.add("cadcli.icodcli INT");
            campos.add("cadcli.csituacao STRING (1)");
            campos.add("cadcli.cnome STRING (200)");
            campos.add("cadcli.cnomefan STRING (200)");
            campos.add("cadcli.ccpfcnpj STRING (30)");
            campos.add("cadcli.crgins STRING (30)");
            campos.add("cadcli.cfone1res STRING (30)");
            campos.add("cadcli.cfone2res STRING (30)");
            campos.add("cadcli.cenderecores STRING (200)");
            campos.add("cadcli.cnumerores STRING (10)");
            campos.add("cadcli.ccompleres STRING (200)");
            campos.add("cadcli.cbairrores STRING (100)");
            campos.add("cadcli.ccepres STRING (9)");
            campos.add("cadcli.ccidaderes STRING (200)");
            campos.add("cadcli.cestadores STRING (2)");
            campos.add("cadcli.cenderecocob STRING (200)");
            campos.add("cadcli.cnumerocob STRING (10)");
            campos.add("cadcli.ccomplecob STRING (200)");
            campos.add("cadcli.cbairrocob STRING (100)");
            campos.add("cadcli.ccepcob STRING (9)");
            campos.add("cadcli.ccidadecob STRING (200)");
            campos.add("cadcli.cestadocob STRING (2)");
            campos.add("cadcli.cenderecoent STRING (200)");
            campos.add("cadcli.cnumeroent STRING (10)");
            campos.add("cadcli.ccompleent STRING (200)");
            campos.add("cadcli.cbairroent STRING (100)");
            campos.add("cadcli.ccepent STRING (9)");
            campos.add("cadcli.ccidadeent STRING (200)");
            campos.add("cadcli.cestadoent STRING (2)");
            campos.add("cadcli.ctabprc STRING (1)");
            campos.add("cadcli.cvarata STRING (1)");
            campos.add("cadcli.barqrec STRING (1)");
            campos.add("cadcli.cfonecelular STRING (30)");
            campos.add("cadcli.mmsg TEXT ");
            campos.add("cadcli.protocolo STRING (32)");

            // cadpro has vprcven, vprctab and the five numbered variants vprctab1 to vprctab5,
            // plus vprcmin. The second forms ccodpro2, ccodbarra2 and ccodprofab2 are TEXT with no
            // length, unlike the STRING (30) columns they pair with.
            campos.add("cadpro.icodemp INT");
            campos.add("cadpro.icodintpro INT");
            campos.add("cadpro.ccodpro STRING (30)");
            campos.add("cadpro.ccodbarra STRING (30)");
            campos.add("cadpro.ccodpro2 TEXT");
            campos.add("cadpro.ccodbarra2 TEXT");
            campos.add("cadpro.cdescricao STRING (200)");
            campos.add("cadpro.vprcven DOUBLE");
            campos.add("cadpro.vprctab DOUBLE");
            campos.add("cadpro.vprctab1 DOUBLE");
            campos.add("cadpro.vprctab2 DOUBLE");
            campos.add("cadpro.vprctab3 DOUBLE");
            campos.add("cadpro.vprctab4 DOUBLE");
            campos.add("cadpro.vprctab5 DOUBLE");
            campos.add("cadpro.qestoque DOUBLE");
            campos.add("cadpro.lalterapreco STRING (1)");
            campos.add("cadpro.vprcmin DOUBLE");
            campos.add("cadpro.npeso DOUBLE");
            campos.add("cadpro.npesobruto DOUBLE");
            campos.add("cadpro.ccodprofab STRING (30)");
            campos.add("cadpro.ccodprofab2 TEXT");
            campos.add("cadpro.cprateleira STRING (200)");
            campos.add("cadpro.cmsgestoque STRING (1)");

            // cadprccli has only the columns icodemp, icodcli and icodintpro plus one vprcven
            // value. icodcli also appears in cadcli and icodintpro in cadpro, both as INT.
            campos.add("cadprccli.icodemp INT");
            campos.add("cadprccli.icodcli INT");
            campos.add("cadprccli.icodintpro INT");
            campos.add("cadprccli.vprcven DOUBLE");

            campos.add("cadcond.icodemp INT");
            campos.add("cadcond.icodcond INT");
            campos.add("cadcond.cdescricao STRING (60)");
            campos.add("cadcond.inumpag INT");
            campos.add("cadcond.iintervalodedias INT");
            campos.add("cadcond.ccondicao STRING (5)");
            campos.add("cadcond.lutilizavendas STRING (1)");
            campos.add("cadcond.idiafixodepgto INT");
            campos.add("cadcond.vmincompra DOUBLE");
            campos.add("cadcond.pjuros DOUBLE");
            campos.add("cadcond.pdesconto DOUBLE");

            // ovp and detovp share the columns itab, pdesconto, vdesconto, npeso, npesobruto and
            // vfrete with identical types. detovp has no icodemp; its first column is the INT
            // id_ovp.
            campos.add("ovp.icodemp INT");
            campos.add("ovp.icodprocesso INT");
            campos.add("ovp.istatus INT");
            campos.add("ovp.cprocesso STRING (1)");
            campos.add("ovp.itab INT");
            // Dates in ovp are 10-character strings and hnorainput is an 8-character string, not
            // numeric types. The same STRING 10 width is used for the other date-named columns in
            // registro, arqrec, detmovest and bkpovp.
            campos.add("ovp.ddatinput STRING (10)");
            campos.add("ovp.hnorainput STRING (8)");
            campos.add("ovp.ddatemi STRING (10)");
            campos.add("ovp.id_cliente INT");
            campos.add("ovp.icodcli INT");
            campos.add("ovp.end_cadcli INT");
            campos.add("ovp.icodcond INT");
            campos.add("ovp.icodtipnf INT");
            campos.add("ovp.ddatentrega STRING (10)");
            campos.add("ovp.cobs STRING (100)");
            campos.add("ovp.protocolo_env STRING (32)");
            campos.add("ovp.protocolo_ret STRING (32)");
            campos.add("ovp.pdesconto DOUBLE");
            campos.add("ovp.vdesconto DOUBLE");
            campos.add("ovp.npeso DOUBLE");
            campos.add("ovp.npesobruto DOUBLE");
            campos.add("ovp.vfrete DOUBLE");

            campos.add("detovp.id_ovp INT");
            campos.add("detovp.itab INT");
            campos.add("detovp.icodintpro INT");
            campos.add("detovp.qqtd DOUBLE");
            campos.add("detovp.vuniliquido DOUBLE");
            campos.add("detovp.bonificado STRING (1)");
            campos.add("detovp.pdesconto DOUBLE");
            campos.add("detovp.vdesconto DOUBLE");
            campos.add("detovp.npeso DOUBLE");
            campos.add("detovp.npesobruto DOUBLE");
            campos.add("detovp.vfrete DOUBLE");

            campos.add("cadtipnf.icodemp INT");
            campos.add("cadtipnf.icodtipnf INT");
            campos.add("cadtipnf.cdescricao STRING (200)");

            campos.add("arqrec.icodemp INT");
            campos.add("arqrec.icodintcr INT");
            campos.add("arqrec.icodcli INT");
            campos.add("arqrec.cdocumento STRING (50)");
            campos.add("arqrec.csituacao STRING (20)");
            campos.add("arqrec.ddatemi STRING(10)");
            campos.add("arqrec.ddatvenc STRING(10)");
            campos.add("arqrec.vdocumento DOUBLE");

            campos.add("detmovest.icodemp INT");
            campos.add("detmovest.icodintdetmovest INT");
            campos.add("detmovest.icodprocesso INT");
            campos.add("detmovest.icodcli INT");
            campos.add("detmovest.ctipprocesso STRING (50)");
            campos.add("detmovest.ddatemi STRING(10)");
            campos.add("detmovest.ccodpro STRING (30)");
            campos.add("detmovest.cdescricao STRING(200)");
            campos.add("detmovest.qqtd DOUBLE");
            campos.add("detmovest.vtotalproduto DOUBLE");

            // bkpovp has just two string columns. Its protocolo is 32 characters wide, the same
            // width as cadcli.protocolo and the two ovp protocolo columns.
            campos.add("bkpovp.protocolo STRING (32)");
            campos.add("bkpovp.data_bkpovp STRING (10)");
            return campos;
        }
    }
